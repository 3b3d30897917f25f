/*
 * Reports the login-code request sent by resendSmsCode on the login_by_sms route. It behaves like
 * SendSmsCodeCallback, except that a successful send is also written to the debug log under the
 * activity's tag.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

    class SendSmsLogCallback implements UserResultCallback {
        SMSLoginActivity_2 activity;

        SendSmsLogCallback(SMSLoginActivity_2  activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(UserEntity userEntity, UserException userException) {
            // Only the exception decides the outcome, whatever the user entity holds.
            if (userException == null) {
                Logger.debug("SMSLoginActivity_2", "send sms 成功");
                CommonUtils.showToastOnce(activity.context, R.string.send_sms_success);
            } else if (userException != null) {
                CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
            }
        }
    }
