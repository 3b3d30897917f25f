/*
 * Handles the unbind result. An error shows the SMS failure toast. Otherwise, even with no user
 * entity, it opens SMSLoginActivity_1 on the register_by_email route with the showEmail extra set,
 * leaving this screen open beneath it.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class UnbindCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;

    UnbindCallback(SMSLoginActivity_2 acti) {
        activity = acti;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        if (userException != null) {
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        } else {
            Intent intent = new Intent(activity.context, SMSLoginActivity_1.class);
            intent.putExtra("activity_type", "register_by_email");
            intent.putExtra("showEmail", "showEmail");
            activity.startActivity(intent);
        }
    }
}
