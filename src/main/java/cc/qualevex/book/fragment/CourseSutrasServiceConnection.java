/*
 * Connects the sutras fragment to the player service. On connection it wraps the binder in an
 * IPlayerService proxy and stores it as playerService. It then logs the playing state and
 * refreshes the music views.
 */
package cc.qualevex.book.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

class CourseSutrasServiceConnection implements ServiceConnection {
    final CourseSutrasFragment fragment;

    CourseSutrasServiceConnection(CourseSutrasFragment courseSutrasFragment) {
        fragment = courseSutrasFragment;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder iBinder) {
        fragment.playerService = IPlayerService.PlayerServiceStub.asInterface(iBinder);
        Log.d(fragment.tag,
                "ServiceConnection -> onServiceConnected mPlayerService="
                        + fragment.playerService);
        // The isPlaying call inside the log may throw RemoteException. The trace is then printed
        // and updateMusicViews does not run.
        try {
            Log.d(fragment.tag,
                    "ServiceConnection -> onServiceConnected mPlayerService.isPlaying()="
                            + fragment.playerService.isPlaying());
            fragment.updateMusicViews();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Disconnection leaves playerService holding the old proxy.
     */
    @Override
    public void onServiceDisconnected(ComponentName cn) {
    }
}
