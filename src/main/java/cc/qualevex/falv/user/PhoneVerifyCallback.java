/*
 * First step after a password reset by SMS. Once the reset call succeeds, it logs in with the
 * activity's phone and the password just entered, passing itself to LoginByPhoneCallback so that
 * callback can reach the activity.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class PhoneVerifyCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;
    PhoneVerifyCallback(SMSLoginActivity_2 act) {
        activity = act;
    }
    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        Logger.debug("SMSLoginActivity_2", "userEntity = "  + userEntity + ",userException=" + userException);
        if(userException!=null){
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }else if(userEntity!=null){
            LoginApi loginApi = new LoginApi(activity.context);
            // login() filled activity.password from the password field before sending the reset,
            // so this login uses the new password.
            loginApi.loginByPhone(activity.phone,activity.password,new LoginByPhoneCallback(this));
        }
    }
}
