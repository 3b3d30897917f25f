/*
 * Broadcast receiver for the main activity that refreshes the user info when a "user_login_state"
 * broadcast arrives.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收自定义动态注册广播消息，收取本地用户信息
        if (intent.getAction().equals("user_login_state")) {
            // A missing extra defaults to 0, so only an explicit isLogin of 1 triggers a refresh;
            // other values do nothing.
            int isLogin = intent.getIntExtra("isLogin", 0);
            if (isLogin == 1) {
                activity.refreshUserInfo();
            }
        }
    }
}
