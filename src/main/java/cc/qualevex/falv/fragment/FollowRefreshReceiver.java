/*
 * Listens for the app's refresh broadcast. When the broadcast carries a refresh flag of 1, it
 * tells the user with a toast at the top of the screen and makes the owning follow fragment reload
 * its list.
 */
package cc.qualevex.falv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.Logger;

class FollowRefreshReceiver extends BroadcastReceiver {
    final FollowFragment fragment;
    FollowRefreshReceiver(FollowFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(FoApp.IS_REFLESH)) {
            // An absent extra reads as 0, so a broadcast with the right action but no flag does
            // nothing.
            int refreshSignal = intent.getIntExtra("isReflesh", 0);
            if(refreshSignal == 1) {
                Logger.debug("tag123", " BroadcastReceiver 接收自定义动态注册广播消息1" + refreshSignal);
                Toast toast = Toast.makeText(fragment.context, "正在刷新数据！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                // The marker string is stored on the fragment and also passed to loadFollowData.
                fragment.pendingUrl = "下拉";
                fragment.loadFollowData(fragment.pendingUrl);
            }

        }
    }
}
