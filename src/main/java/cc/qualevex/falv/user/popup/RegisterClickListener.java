/*
 * Handler for MoreMenuPopup's change_account row: it opens LoginActivity with activity_type
 * register_by_phone from the popup's context, then dismisses the popup.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.user.LoginActivity;

class RegisterClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    RegisterClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(popup.context, LoginActivity.class);
        intent.putExtra("activity_type", "register_by_phone");
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
