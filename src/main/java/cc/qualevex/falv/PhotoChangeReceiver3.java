/*
 * A broadcast receiver for the profile screen. On a photo_change_state intent whose isChange extra
 * is 1, it reloads the stored user from UserPrefs and redraws the avatar into the activity's
 * photoView.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AvatarLoader;

/**
 * 个人资料界面
 */
class PhotoChangeReceiver3 extends BroadcastReceiver{
    final UserProfileActivity activity;
    PhotoChangeReceiver3(UserProfileActivity up){
        activity=up;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("photo_change_state")) {

            // isChange defaults to 0 when the extra is missing, which leaves the avatar untouched.
            int isChange = intent.getIntExtra("isChange", 0);
            Log.d(UserProfileActivity.TAG, "BroadcastReceiver 接收自定义动态注册广播消息" + isChange);
            if (isChange == 1) {
                UserEntity userEntity = cc.qualevex.falvsdk.api.UserPrefs.getUser(activity.context);
                AvatarLoader.displayUserAvatar(activity.context, userEntity, activity.photoView);
            }
        }
    }
}
