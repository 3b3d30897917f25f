/*
 * Finishes an email login started from LoginActivity. An error shows the exception's text centred.
 * A returned user gets the success toast, a permission request if PermissionHelper asks for one, a
 * started UserService, and then MainActivity.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.user.UserService;

class LoginActivityEmailCallback implements UserResultCallback {

    LoginActivity loginActivity;

    LoginActivityEmailCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        if (userException != null) {
            CommonUtils.showCenterToast(loginActivity.context,
                    userException.getText());
        } else if (userEntity != null) {
            CommonUtils.showToastOnce(loginActivity.context,
                    R.string.login_success);
            // Nothing here waits on the request's outcome, so the service and MainActivity start
            // right after it is fired.
            if (PermissionHelper.shouldRequest(loginActivity.context))
                PermissionHelper.request(loginActivity);
            Intent userIntent = new Intent(loginActivity.context,
                    UserService.class);
            loginActivity.context.startService(userIntent);
            Intent intent = new Intent();
            intent.setClass(loginActivity.context,
                    cc.qualevex.falv.MainActivity.class);
            // activity_type is set to login_by_phone on this email path too, so MainActivity sees
            // the same value as after a phone login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_type", "login_by_phone");

            loginActivity.startActivity(intent);
        }
    }

}
