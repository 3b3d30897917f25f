/*
 * Reports the SMS code request made after CheckRegisteredCallback found the phone unregistered,
 * and reaches the activity's context through that parent callback.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class RegisterSmsSendCallback implements UserResultCallback {
    CheckRegisteredCallback parentCallback;

    RegisterSmsSendCallback(CheckRegisteredCallback cb) {
        this.parentCallback = cb;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        // Success is judged only by a null exception and the user entity is ignored, so a send
        // with no error shows the sent toast.
        if (userException == null) {
            CommonUtils.showToastOnce(parentCallback.activity.context, R.string.send_sms_success);
        } else if (userException != null) {
            CommonUtils.showToastOnce(parentCallback.activity.context, R.string.get_sms_code_failed);
        }
    }
}
