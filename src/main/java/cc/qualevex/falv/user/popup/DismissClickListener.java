/*
 * Cancel handler for ModifyPasswordPopup: it dismisses the popup and leaves the flipper's content
 * in place.
 */
package cc.qualevex.falv.user.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final ModifyPasswordPopup popup;

    DismissClickListener(final ModifyPasswordPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }
}
