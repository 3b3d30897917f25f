/*
 * Reports the reset-code request used when resending on the reset_by_phone and modify_by_phone
 * routes, and for the first send of modify_by_phone. A null exception shows the sent toast, and
 * any exception shows the failure toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class ResendSmsCallback implements UserExceptionCallback {
    SMSLoginActivity_2 activity;

    ResendSmsCallback(SMSLoginActivity_2 ui) {
        activity = ui;
    }

    @Override
    public void onResult(UserException userException) {
         if (userException == null) {
             CommonUtils.showToastOnce(activity.context, R.string.send_sms_success);
         } else {
             CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
         }
     }
}
