/*
 * Runs when the popup closes. It restores the window's full opacity (alpha 1.0), since the window
 * attributes must be set again for the change to show, and hides the shadow layout if it is
 * showing.
 */
package cc.qualevex.group;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    final PostingActivity activity;

    WindowAlphaResetListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
        if (activity.shadowLayout.getVisibility() == View.VISIBLE) {
            activity.shadowLayout.setVisibility(View.GONE);
        }
    }
}
