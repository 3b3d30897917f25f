/*
 * Cancel handler for MoreMenuPopup: it dismisses the popup and leaves the flipper's content in
 * place.
 */
package cc.qualevex.falv.user.popup;

import android.view.View;

class MoreDismissClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    MoreDismissClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }
}
