/*
 * Handles registration by phone and SMS code on the login_by_no_account route. A returned user is
 * logged together with the stored profile from UserPrefs and is sent to the main screen with the
 * login toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class LoginNoAccountCallback implements UserResultCallback {
    SMSLoginActivity_2 activity;

    LoginNoAccountCallback(SMSLoginActivity_2 acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {

        // Only the user entity is checked, so any null user, with or without an exception, shows
        // the SMS failure toast.
        if (userEntity != null) {
            Logger.debug("SMSLoginActivity_2", "登录成功");
            Logger.debug("SMSLoginActivity_2", "currentUser = " + UserPrefs.getUser(activity.context).toString());
            activity.navigateToMain(0);
        }else {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }
    }
}
