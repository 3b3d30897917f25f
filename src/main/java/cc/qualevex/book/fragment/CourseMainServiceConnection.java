/*
 * Connects the main fragment to the player service. On connection it wraps the binder in an
 * IPlayerService proxy and stores it on the fragment. It then copies the service's isPaused result
 * into playbackActive and refreshes the music views.
 */
package cc.qualevex.book.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

class CourseMainServiceConnection implements ServiceConnection {
    final CourseMainFragment fragment;

    CourseMainServiceConnection(CourseMainFragment courseMainFragment) {
        fragment = courseMainFragment;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder iBinder) {

        fragment.playerProxy = IPlayerService.PlayerServiceStub.asInterface(iBinder);
        Log.d(CourseMainFragment.logTag, "ServiceConnection -> onServiceConnected mPlayerService=" + fragment.playerProxy);
        // Both remote calls may throw RemoteException. The trace is then printed, and
        // playbackActive and the views stay as they were.
        try {
            Log.d(CourseMainFragment.logTag, "ServiceConnection -> onServiceConnected mPlayerService.isPlaying()=" + fragment.playerProxy.isPaused());
            fragment.playbackActive = fragment.playerProxy.isPaused();
            fragment.updateMusicViews();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On disconnection nothing is cleared, so playerProxy still holds the old proxy.
     */
    @Override
    public void onServiceDisconnected(ComponentName cn) {
    }
}
