/*
 * Click handler on the user center that branches on login state. When the current user has a
 * session token, it checks the stored FalvEntity. Certified users (is_cert 1) get a badge that
 * cannot be clicked; other users get a clickable badge and a new user-info fetch. Otherwise, if
 * the stored user also has no token, it opens the login screen by class name.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.view.View;

import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.api.UserPrefs;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenter userCenter;

    UserCenterClickListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View view) {
        if(null != userCenter.currentUser && !TextUtils2.isEmpty(userCenter.currentUser.getSession_token())){
            FalvEntity falvEntity= UserPrefs.getFalvUser(userCenter.context);
            // A null stored entity is handled as uncertified.
            if(falvEntity != null && falvEntity.getIs_cert()==1){
                userCenter.certifiedImg.setClickable(false);
            } else {
                userCenter.certifiedImg.setClickable(true);
                userCenter.fetchUserInfo();
            }
        } else {
            UserEntity userEntity = UserPrefs.getUser(userCenter.context);
            // If the stored user does have a token, the click does nothing.
            if (userEntity == null || TextUtils2.isEmpty(userEntity.getSession_token())) {
                Intent intent = new Intent();
                intent.setClassName(BuildConfig.PACKAGE_NAME, "cc.qualevex.falv.user.LoginActivityMain");
                // The login screen is asked to finish after login, and it gets the user id
                // whenever a stored user exists.
                intent.putExtra("finish_after_login", true);
                if (userEntity != null) {
                    intent.putExtra("useId",userEntity.getUser_id());
                }
                userCenter.context.startActivity(intent);
            }
        }
    }
}
