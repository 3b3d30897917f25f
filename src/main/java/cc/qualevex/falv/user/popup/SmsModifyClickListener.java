/*
 * SMS password-change handler for ModifyPasswordPopup. It picks the target activity from the
 * stored user's mobile, sends activity_type modify_by_phone to both, and dismisses the popup after
 * either launch.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.user.SMSLoginActivity_1;
import cc.qualevex.falv.user.SMSLoginActivity_2;

class SmsModifyClickListener implements View.OnClickListener
{
    final ModifyPasswordPopup popup;

    SmsModifyClickListener(final ModifyPasswordPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        // A mobile longer than 10 characters, such as an 11-digit number, goes straight to
        // SMSLoginActivity_2 with the number as the phone extra. A null mobile, or one of up to 10
        // characters, goes to SMSLoginActivity_1 with the showEmail extra and no phone.
        if ((popup.user.getMobile() != null) && (popup.user.getMobile().length() > 10))
        {
            Intent intent = new Intent();
            intent.setClass(popup.context, SMSLoginActivity_2.class);
            intent.putExtra("activity_type", "modify_by_phone");
            intent.putExtra("phone", popup.user.getMobile());
            popup.context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(popup.context, SMSLoginActivity_1.class);
            intent.putExtra("activity_type", "modify_by_phone");
            intent.putExtra("showEmail", "showEmail");
            popup.context.startActivity(intent);
        }
        popup.dismiss();
    }
}
