/*
 * Handler for MoreMenuPopup's popup_register row: it opens LoginActivitySecond with activity_type
 * register_by_phone, then dismisses the popup. It differs from RegisterClickListener only in the
 * target activity.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.user.LoginActivitySecond;

class RegisterSecondClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    RegisterSecondClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(popup.context, LoginActivitySecond.class);
        intent.putExtra("activity_type", "register_by_phone");
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
