/*
 * Decides whether a user is logged in by reading the stored user from `UserPrefs` and checking for
 * a non-empty session token. `checkLoginAndRedirect` also calls `CommonUtils.ensureLoggedIn` when
 * that check fails.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;

public class LoginUtil {

    public static boolean checkLoginAndRedirect(Context context){
        UserEntity user = UserPrefs.getUser(context);
        // The user object must exist and its token must be non-empty. A stored user with an empty
        // token counts as logged out.
        if(user != null && user.getSession_token().length() > 0){
            return true;
        }else{
            CommonUtils.ensureLoggedIn(context);
            return false;
        }
    }

    public static boolean isLoggedIn(Context context){
        UserEntity user = UserPrefs.getUser(context);
        return user != null && user.getSession_token().length() > 0;
    }
}
