/*
 * Second step after a password reset by SMS: it receives the result of logging in with the new
 * password. An error shows its text centred and a user opens the main screen. It reaches the
 * activity through the PhoneVerifyCallback that started it.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class LoginByPhoneCallback implements UserResultCallback{
    PhoneVerifyCallback act;

    LoginByPhoneCallback(PhoneVerifyCallback acti) {
        act = acti;

    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        if (e != null) {
            CommonUtils.showCenterToast(act.activity.context,e.getText());
        } else if (userEntity != null) {
            act.activity.navigateToMain(0);
        }
    }
}
