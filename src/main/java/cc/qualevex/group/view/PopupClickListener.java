/*
 * Handles a click on the tag popup's fl_popup area. It dismisses the window, which runs the
 * activity's clearPending first, then empties the flipper. Last it calls refreshTagText and
 * onPostDone on the posting activity, in that order.
 */
package cc.qualevex.group.view;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

    final TagPopupWindow popup;

    PopupClickListener(TagPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.flipper.removeAllViews();
        
        popup.activity.refreshTagText();
        popup.activity.onPostDone();
    }
}
