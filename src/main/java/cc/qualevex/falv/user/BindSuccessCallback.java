/*
 * Handles the result of binding a phone during the register_by_email route. An error shows the SMS
 * failure toast, and a returned user opens the main screen with the bind-success toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class BindSuccessCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;

    BindSuccessCallback(SMSLoginActivity_2  acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        // When both arguments are null nothing happens, and the screen stays as it is.
        if(e!=null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }else if(userEntity!=null) {
            activity.navigateToMain(1);
        }
    }
}
