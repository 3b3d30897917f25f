/*
 * Binds the cache cleaning screen to the player service. On connect it turns the binder into an
 * IPlayerService proxy stored in activity.playService, and on disconnect it sets that field back
 * to null. CleanCacheConfirmListener reads the field, so code using it must handle null before
 * connection and after loss.
 */
package cc.qualevex.falv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

class CleanCacheServiceConnection implements ServiceConnection {

    final CleanCacheActivity activity;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(CleanCacheActivity.TAG, "ServiceConnection -> onServiceConnected");
        activity.playService = IPlayerService.PlayerServiceStub.asInterface(service);
        if (activity.playService == null)
            Log.d(CleanCacheActivity.TAG, "mPlayerService was null");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.playService = null;
    }

    CleanCacheServiceConnection(CleanCacheActivity activity) {
        this.activity = activity;
    }
}
