/*
 * Registers the device for push messages with the Umeng `PushAgent` and forwards the returned
 * registration id to the app's own server. `register` enables the agent with a
 * `PushRegisterCallback`. That callback calls `updateUserToken`, which sends the token through
 * `PushApi.registerDevice` with a `LoginErrorCallback` that shows a toast for any error.
 * `unregister` turns the agent off.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import cc.qualevex.falvsdk.user.PushApi;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();
    private static final String NOTIFICATION_ACTIVITY_CLASS_NAME = "cc.qualevex.news.SystemNotificationActivity";


    private PushAgent pushAgent;


    public void register(Context context) {
        Class clazz = null;
        try {
            // The class is looked up only so it can be logged. If it is missing, the stack trace
            // is printed, "null class" is logged and registration still goes ahead.
            clazz = Class.forName(NOTIFICATION_ACTIVITY_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG,clazz + " class");

        pushAgent = PushAgent.getInstance(context);
        IUmengRegisterCallback callBack = new PushRegisterCallback(this,context);
        pushAgent.enable(callBack);
    }


    /**
     * Package-private, so the registration callback in this package can reach it. A new `PushApi`
     * is built for each token.
     */
    final void updateUserToken(Context context, String token) {
        PushApi pApi = new PushApi(context);
        LoginErrorCallback errorCallback = new LoginErrorCallback(this,context);
        pApi.registerDevice(token,errorCallback);
    }



    public void unregister(Context context) {
        // Gets the agent again through `getInstance`, so this works even when `register` was never
        // called on this object.
        PushAgent.getInstance(context).disable();
    }
}
