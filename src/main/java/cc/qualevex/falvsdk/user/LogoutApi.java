/*
 * Clears the stored account through UserPrefs with the Context given at construction. The clear
 * runs before the callback, so the callback already sees no stored user.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import cc.qualevex.falvsdk.api.UserPrefs;

/**
 * Logs out on this device: the stored user, profile, avatar and login type are forgotten.
 */
public class LogoutApi {
    Context context;

    public LogoutApi(Context context) {
        this.context = context;
    }

    /** callback may be null; it gets null once the user is cleared. */
    public void logout(UserExceptionCallback callback) {
        UserPrefs.clear(context);
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
