/*
 * Handles the phone login result for LoginActivity. The raw exception is logged first. An error
 * then shows its text centred, while a returned user gets the success toast, an optional
 * permission request, a started UserService, and MainActivity launched with NEW_TASK and
 * CLEAR_TOP.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.falv.MainActivity;
import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.user.UserService;

class LoginActivityPhoneCallback implements UserResultCallback {

    LoginActivity loginActivity;

    LoginActivityPhoneCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        // This is logged before branching, so a success also leaves a log line showing the
        // exception as null.
        Logger.debug(loginActivity.TAG, "loginByPhone userException" + userException);
        if (userException != null) {
            CommonUtils.showCenterToast(loginActivity.context,
                    userException.getText());
        } else if (userEntity != null) {
            CommonUtils.showToastOnce(loginActivity.context,
                    R.string.login_success);
            if (PermissionHelper.shouldRequest(loginActivity.context))
                PermissionHelper.request(loginActivity);
            Intent userIntent = new Intent(loginActivity.context,
                    UserService.class);
            loginActivity.context.startService(userIntent);
            Intent intent = new Intent();
            intent.setClass(loginActivity.context,
                    MainActivity.class);
            // If MainActivity already runs in the task, CLEAR_TOP finishes the activities above it
            // instead of stacking a new copy on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_type", "login_by_phone");

            loginActivity.startActivity(intent);
        }
    }
}
