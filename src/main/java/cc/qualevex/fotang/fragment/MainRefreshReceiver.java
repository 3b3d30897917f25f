package cc.qualevex.fotang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.library.utils.Logger;

/**
 * Re-runs the main fragment's onResume when the sort state changes.
 */
class MainRefreshReceiver extends BroadcastReceiver {
    final FoTangMainFragment fragment;

    MainRefreshReceiver(FoTangMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(FoTangChildFragment.changeSortStateAction)) {


            Logger.debug(FoTangMainFragment.LOG_TAG, " BroadcastReceiver 接收自定义动态注册广播消息");


            // A missing "refresh" extra reads as 0. Only 1 triggers the reload.
            int refresh = intent.getIntExtra("refresh", 0);
            if (refresh == 1) {
                fragment.onResume();
            }


        }
    }
}
