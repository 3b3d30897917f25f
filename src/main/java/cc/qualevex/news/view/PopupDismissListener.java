/*
 * Dismiss listener installed by SelectEventPopup.showAt. It forwards the dismissal to the popup's
 * own dismiss method.
 */
package cc.qualevex.news.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SelectEventPopup popup;

    PopupDismissListener(SelectEventPopup popup) {
        this.popup = popup;

    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}
