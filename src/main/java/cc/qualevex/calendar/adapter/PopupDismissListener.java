/*
 * Click handler that dismisses the PopupWindow it was built with; the detail popup's confirm
 * button uses it.
 */
package cc.qualevex.calendar.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popup;
    final ShowDetailPopupListener owner;
     PopupDismissListener(ShowDetailPopupListener owner,PopupWindow popupWindow) {
    	this.owner =owner;
          popup=popupWindow;
        }
    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }
}
