/*
 * On push registration, posts a RegisterRefreshRunnable to the main activity's handler, so
 * updateStatus runs on that handler's thread rather than in the callback.
 */
package cc.qualevex.umeng;

import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {
    final UmengMainActivity activity;

    RegisterCallback(UmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        activity.handler.post(new RegisterRefreshRunnable(this));
    }
}
