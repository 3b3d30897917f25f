/*
 * Handles an SMS login on the login_by_phone route. An error shows the SMS failure toast, and a
 * returned user is logged from UserPrefs and opens the main screen with the login toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class LoginSuccessCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;

    LoginSuccessCallback(SMSLoginActivity_2  acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        if(e!=null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }else if(userEntity!=null) {
            // The activity itself is passed as the Context for UserPrefs where other callbacks
            // pass activity.context; initData sets context to this, so both are the same object.
            Logger.debug("SMSLoginActivity_2", "currentUser = " + UserPrefs.getUser(activity).toString());
            activity.navigateToMain(0);
        }
    }
}
