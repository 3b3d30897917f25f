/*
 * Reports the login-code request sent by resendSmsCode on the login_by_phone route. A null
 * exception shows the sent toast and any exception shows the failure toast; the user entity is
 * never read.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class SendSmsCodeCallback implements UserResultCallback {
    SMSLoginActivity_2 activity;

    SendSmsCodeCallback(SMSLoginActivity_2  activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        if (userException == null) {
            CommonUtils.showToastOnce(activity.context, R.string.send_sms_success);
        } else if (userException != null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }
    }
}
