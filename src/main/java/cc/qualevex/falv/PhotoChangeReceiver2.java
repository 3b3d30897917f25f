/*
 * Receiver that reloads the user center's avatar when a "photo_change_state" broadcast arrives
 * with isChange set to 1. It reads the stored user, clears the image view and hands AvatarLoader a
 * URL built from the user id.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.AvatarLoader;

class PhotoChangeReceiver2 extends BroadcastReceiver {
    final UserCenter userCenter;

    PhotoChangeReceiver2(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收个人资料修改状态广播 修改头像
        if (intent.getAction().equals("photo_change_state")) {
            // A missing extra defaults to 0, so only an explicit 1 reloads the avatar.
            int isChange = intent.getIntExtra("isChange", 0);
            if (isChange == 1) {
                Logger.debug("tag123", " BroadcastReceiver \u63a5\u6536\u81ea\u5b9a\u4e49\u52a8\u6001\u6ce8\u518c\u5e7f\u64ad\u6d88\u606f2");
                UserEntity user = UserPrefs.getUser(userCenter.context);
                // Clearing the bitmap first stops the old picture from staying on screen while the
                // new one loads.
                userCenter.headImg.setImageBitmap(null);
                // The URL is the fixed avatar path plus the user id and ".png"; for example, id 42
                // ends in "/42.png".
                String userIconUrl = "http://avatars.example/userfaces/" + user.getUser_id() + ".png";
                AvatarLoader.displayImageUrl(userCenter.context, userIconUrl, userCenter.headImg);
            }
        }
    }
}
