package cc.qualevex.fotang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.app.FoApp;

/**
 * Reloads the fragment's entry and then its picture, so the picture is drawn from the reloaded
 * entry.
 */
class RefreshReceiver extends BroadcastReceiver {
    final FoTangChildFragment fragment;

    RefreshReceiver(FoTangChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(FoApp.CHANGE_IMAGE_STATE)) {

            int refresh = intent.getIntExtra("refresh", -1);
            // A missing "refresh" extra reads as -1. Every value other than 1 is ignored.
            if (refresh != 1) {
                return;
            }
            fragment.reloadEntry();
            fragment.refreshPicture();
        }
    }
}
