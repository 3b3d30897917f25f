/*
 * Handles a tap on MoreMenuPopup's fl_popup area by dismissing the popup and removing all of the
 * flipper's child views.
 */
package cc.qualevex.falv.user.popup;

import android.view.View;

class MoreDismissAndClearClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    MoreDismissAndClearClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
        popup.flipper.removeAllViews();
    }
}
