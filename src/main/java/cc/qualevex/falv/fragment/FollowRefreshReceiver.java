package cc.qualevex.falv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.Logger;

/**
 * Reloads follow data when the refresh broadcast arrives, but only if the "isReflesh" extra equals
 * 1. A missing extra reads as 0 and is ignored.
 */
class FollowRefreshReceiver extends BroadcastReceiver {
    final FollowFragment fragment;
    FollowRefreshReceiver(FollowFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals(FoApp.IS_REFLESH)) {
            int i = paramIntent.getIntExtra("isReflesh", 0);
            if(i == 1) {
                Logger.debug("tag123", " BroadcastReceiver 接收自定义动态注册广播消息1" + i);
                Toast localToast = Toast.makeText(fragment.context, "正在刷新数据！", Toast.LENGTH_SHORT);
                localToast.setGravity(49, 0, 0);
                localToast.show();
                // Stored on the fragment before loading, so fragment code that reads pendingUrl
                // sees the same value that is passed in.
                fragment.pendingUrl = "下拉";
                fragment.loadFollowData(fragment.pendingUrl);
            }

        }
    }
}
