/*
 * Receives the registration id from the Umeng push agent and passes any non-null id to
 * `PushManager.updateUserToken`, together with the context given at registration.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

    final PushManager manager;
    final Context context;
    PushRegisterCallback(PushManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onRegistered(String registrationId) {

        // A null id sends nothing to the server.
        if (registrationId != null) {

            manager.updateUserToken(context,registrationId);
        }
    }

}
