/*
 * Handles phone registration with nickname and password. A returned user goes to the main screen
 * with the login toast, and anything else shows the SMS failure toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class RegisterCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;

    RegisterCallback(SMSLoginActivity_2 acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        // The exception is never read; a null user alone decides failure.
        if(userEntity!=null) {
            activity.navigateToMain(0);
        }else{
            CommonUtils.showToastOnce(
                    activity.context,
                    R.string.get_sms_code_failed);
        } }

}
