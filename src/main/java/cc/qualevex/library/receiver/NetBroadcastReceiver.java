/*
 * Updates the app-wide network state whenever the system connectivity broadcast arrives, then
 * tells every registered listener. Listeners go into the static `listeners` list, which is shared
 * by every receiver instance. When a callback runs, `FoApp.mNetWorkState` already holds the fresh
 * value from `NetworkUtils.getNetworkState`.
 */
package cc.qualevex.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.NetworkUtils;

import java.util.ArrayList;

public class NetBroadcastReceiver extends BroadcastReceiver {


    /**
     * Static and shared by all instances, so listeners stay registered until callers remove them.
     * Adding or removing a listener from inside `onNetworkChanged` would change the list while it
     * is being iterated.
     */
    public static ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("NetBroadcastReceiver","onReceive action="  + action);
        // The action is compared with `equals` on the received value, so the intent is expected to
        // carry a non-null action.
        if (action.equals(CONNECTIVITY_ACTION)) {
            // The global state is written before any listener runs, so listeners can read the new
            // value straight away.
            FoApp.mNetWorkState = NetworkUtils.getNetworkState(context);
            if (listeners.size() > 0) {
                for (NetworkChangeListener listener : listeners) {
                    listener.onNetworkChanged();
                }
            }
        }
    }

    private static String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public interface NetworkChangeListener {
       public void onNetworkChanged();
    }
}
