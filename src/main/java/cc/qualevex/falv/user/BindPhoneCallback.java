/*
 * Handles the result of binding a phone number on the verifyPhone route. Any error shows the SMS
 * failure toast; otherwise, even with no user entity, it opens the main screen with the
 * bind-success toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class BindPhoneCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;

    BindPhoneCallback(SMSLoginActivity_2  acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        if(e!=null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }else{
            activity.navigateToMain(1);
        }
    }
}
