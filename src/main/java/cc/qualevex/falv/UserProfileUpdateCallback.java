/*
 * A FalvCallback for the profile screen that calls refreshProfile when the update returns no
 * exception, and does nothing when it fails.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;

/**
 * 个人资料界面
 */
class UserProfileUpdateCallback implements cc.qualevex.falvsdk.user.FalvCallback {
    final UserProfileActivity userProfileActivity;

    UserProfileUpdateCallback(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void onResult(FalvEntity entity, UserException e) {
        if (e == null) {
            userProfileActivity.refreshProfile();
        }

    }
}
