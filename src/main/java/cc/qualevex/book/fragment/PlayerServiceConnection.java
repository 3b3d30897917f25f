/*
 * Binds the sort fragment to the player service: on connection the binder is turned into an
 * IPlayerService proxy that is stored on the fragment, and its playing state is logged.
 */
package cc.qualevex.book.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

/**
 *
 * Keeps the connected player service.
 *
 */
class PlayerServiceConnection implements ServiceConnection {
    final DownloadSortFragment fragment;

    PlayerServiceConnection(DownloadSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.playerService = IPlayerService.PlayerServiceStub
                .asInterface(service);
        Log.d("DownloadSortFragment", "ServiceConnection -> onServiceConnected mPlayerService="
                + fragment.playerService);
        // isPlaying is a remote call, so a RemoteException is caught and printed while the stored
        // proxy is kept.
        try {
            Log.d("DownloadSortFragment",
                    "ServiceConnection -> onServiceConnected mPlayerService.isPlaying()="
                            + fragment.playerService.isPlaying());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
