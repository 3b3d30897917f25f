/*
 * Merges freshly fetched account data into the stored user for the profile screen. On success, it
 * copies email, mobile, both verification flags and nick_name onto the saved UserEntity, saves it
 * and then calls refreshProfile. An error leaves both storage and the screen as they were.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.Logger;

/**
 * 个人资料界面
 */
class ProfileFetchCallback implements cc.qualevex.falvsdk.user.UserResultCallback {
    final UserProfileActivity userProfileActivity;

    ProfileFetchCallback(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        if (e == null) {
            // Starting from the saved user keeps every field that the fetch does not copy.
            UserEntity oldUser = UserPrefs.getUser(userProfileActivity);
            oldUser.setEmail(userEntity.getEmail());
            oldUser.setMobile_verified(userEntity.getMobile_verified());
            oldUser.setMobile(userEntity.getMobile());
            oldUser.setEmail_verified(userEntity.getEmail_verified());
            oldUser.setNick_name(userEntity.getNick_name());
            UserPrefs.saveUser(userProfileActivity.context, oldUser);

            Logger.debug(UserProfileActivity.TAG, "UserProfileActivity getUserInfo" + oldUser.toString());
            userProfileActivity.refreshProfile();
        }
    }
}
