/*
 * Click handler for ModifyPasswordPopup's change_by_password row: it starts ChangePasswordActivity
 * from the popup's context, then dismisses the popup.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.ChangePasswordActivity;

class ChangePasswordClickListener implements View.OnClickListener
{
    final ModifyPasswordPopup popup;

    ChangePasswordClickListener(final ModifyPasswordPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(popup.context, ChangePasswordActivity.class);
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
