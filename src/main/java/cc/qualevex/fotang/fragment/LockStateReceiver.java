package cc.qualevex.fotang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.qualevex.library.utils.Logger;

/**
 * Mirrors lock changes sent as ACTION_CHANGE_LOCK onto the fragment's current entry and its title
 * marks.
 */
class LockStateReceiver extends BroadcastReceiver {
    final FoTangChildFragment fragment;

    LockStateReceiver(FoTangChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction().equals(FoTangMainFragment.ACTION_CHANGE_LOCK)) {

            Logger.debug("FoTangChildFragment", " BroadcastReceiver 接收自定义动态注册广播消息"
            );
            // Only 0 unlocks. Any other value, including -1 for a missing extra, is treated as
            // locked.
            int lock = intent.getIntExtra("lock", -1);
            if (lock == 0) {
                fragment.currentEntry.setLock(0);
                // Unlocking hides titleXian for category 0 and titleMi for every other category.
                if (fragment.currentEntry.getCategory() == FoTangMainFragment.XIAN_ZONG_TYPE) {
                    fragment.titleXian.setVisibility(View.INVISIBLE);
                } else {
                    fragment.titleMi.setVisibility(View.INVISIBLE);
                }

            } else {
                fragment.currentEntry.setLock(1);
                Logger.debug("FoTangChildFragment", "tang_ka_02 " + fragment.currentEntry.getLock());
                // Locking shows titleMi for category 1 and titleXian for every other category.
                if (fragment.currentEntry.getCategory() == FoTangMainFragment.MI_ZONG_TYPE) {
                    fragment.titleMi.setVisibility(View.VISIBLE);
                } else {
                    fragment.titleXian.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
