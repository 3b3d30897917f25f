/*
 * Handles the email login result for LoginActivityMain. Errors show the exception text centred. A
 * returned user is logged and greeted with a toast, may get a permission request, and starts
 * UserService before either returning to the caller or opening MainActivity.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.falv.MainActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FlagHolder;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.user.UserService;

/**
 * Email login result for LoginActivityMain. Unlike the LoginActivity callbacks, the MainActivity
 * intent carries no task flags and this screen is not finished, so it stays on the back stack;
 * with finish_after_login it returns 666 and closes, as the phone login does.
 */
class LoginActivityMainEmailCallback implements UserResultCallback {
    LoginActivityMain loginActivityMain;
    LoginActivityMainEmailCallback(LoginActivityMain act) {
        loginActivityMain = act;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        // An error takes precedence over any user entity, and with neither set nothing happens.
        if(userException!=null){
            CommonUtils.showCenterToast(loginActivityMain.context,
                    userException.getText());
        }else if(userEntity!=null){

            Logger.debug(loginActivityMain.TAG,"loginByEmail" + userEntity.toString());
            CommonUtils.showToastOnce(loginActivityMain.context,
                    R.string.login_success );
            if (PermissionHelper.shouldRequest(loginActivityMain.context))
                PermissionHelper.request(loginActivityMain);
            Intent userIntent = new Intent(loginActivityMain.context,
                    UserService.class);
            loginActivityMain.context.startService(userIntent);
            // finishAfterLogin is read when the result arrives, not when the login was requested,
            // so its value at that moment decides the branch.
            if (loginActivityMain.finishAfterLogin) {
                // FlagHolder's flag is set to true only on this return-to-caller path.
                FlagHolder.setFlag(true);
                // The caller receives result code 666 together with the activity's own starting
                // intent in onActivityResult, and the return keeps MainActivity from also being
                // started.
                loginActivityMain.setResult(666, loginActivityMain.getIntent());
                loginActivityMain.finish();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(loginActivityMain.context,
                    MainActivity.class);
            intent.putExtra("activity_type", "login_by_phone");
            loginActivityMain.startActivity(intent);
        }
    }
}
