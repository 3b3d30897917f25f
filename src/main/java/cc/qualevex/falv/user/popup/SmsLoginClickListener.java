/*
 * SMS-login handler for MoreMenuPopup: it opens SMSLoginActivity_1 with activity_type
 * login_by_sms, then dismisses the popup. The popup constructor makes this row visible only for
 * index 0.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.user.SMSLoginActivity_1;

class SmsLoginClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    SmsLoginClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(popup.context, SMSLoginActivity_1.class);
        intent.putExtra("activity_type", "login_by_sms");
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
