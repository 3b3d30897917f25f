/*
 * On push unregistration, schedules an UnregisterRefreshRunnable on the main activity's handler,
 * so updateStatus runs only after a 2000 ms delay.
 */
package cc.qualevex.umeng;

import com.umeng.message.IUmengUnregisterCallback;

class UnregisterCallback implements IUmengUnregisterCallback {
    final UmengMainActivity activity;

    UnregisterCallback(UmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnregistered(String registrationId) {
        activity.handler.postDelayed(new UnregisterRefreshRunnable(this), 2000L);
    }
}
