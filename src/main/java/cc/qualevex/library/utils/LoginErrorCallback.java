/*
 * Handles the result of the device-registration call that `PushManager.updateUserToken` makes.
 * When an error comes back, it shows that error's text as a toast.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;

class LoginErrorCallback implements UserExceptionCallback{

    final PushManager manager;
    final Context context;
    LoginErrorCallback(PushManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }


    @Override
    public void onResult(UserException u) {
        // A null result means there is nothing to report, so no toast is shown.
        if (u != null) {

            CommonUtils.showToast(context, u.getText());
        }
    }
}
