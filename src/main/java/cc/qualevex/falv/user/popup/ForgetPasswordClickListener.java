/*
 * Forgot-password handler for MoreMenuPopup: it opens SMSLoginActivity_1 from the popup's context,
 * then dismisses the popup.
 */
package cc.qualevex.falv.user.popup;

import android.content.Intent;
import android.view.View;

import cc.qualevex.falv.user.SMSLoginActivity_1;

class ForgetPasswordClickListener implements View.OnClickListener
{
    final MoreMenuPopup popup;

    ForgetPasswordClickListener(final MoreMenuPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(popup.context, SMSLoginActivity_1.class);
        // SmsLoginClickListener and SmsModifyClickListener open the same activity with other
        // activity_type values, so this string is what sets these launches apart.
        intent.putExtra("activity_type", "reset_by_phone");
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
