/*
 * Reports the unbind-code request sent by resendSmsCode on the unbind route. It receives only an
 * exception, so a null one means success, which is logged and toasted, while any exception shows
 * the SMS failure toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class ResendSmsLogCallback implements UserExceptionCallback {
    SMSLoginActivity_2 activity;

    ResendSmsLogCallback(SMSLoginActivity_2 ui) {
        activity = ui;
    }

    @Override
    public void onResult(UserException userException) {
        if (userException == null) {
            Logger.debug("SMSLoginActivity_2", "send sms 成功");
            CommonUtils.showToastOnce(activity.context, R.string.send_sms_success);
        } else if (userException != null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }
    }
}
