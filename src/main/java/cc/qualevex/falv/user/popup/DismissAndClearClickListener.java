/*
 * Handles a tap on ModifyPasswordPopup's fl_popup area by dismissing the popup and removing all of
 * the flipper's child views.
 */
package cc.qualevex.falv.user.popup;

import android.view.View;

class DismissAndClearClickListener implements View.OnClickListener
{
    final ModifyPasswordPopup popup;

    DismissAndClearClickListener(final ModifyPasswordPopup popup)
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
