/*
 * Binds BuddhaMachineActivity to the player service. On connect it wraps the binder as
 * IPlayerService and stores it in playService. It then reads the playing flag, the ready flag and
 * the current position to set the play, pause and next buttons and the selected course. On
 * disconnect it clears playService.
 */
package cc.qualevex.fotang;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import cc.qualevex.library.play.service.IPlayerService;

class PlayerServiceConnection implements ServiceConnection {
	final BuddhaMachineActivity activity;

	PlayerServiceConnection(BuddhaMachineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(BuddhaMachineActivity.TAG,
				"ServiceConnection -> onServiceConnected");

		this.activity.playService = IPlayerService.PlayerServiceStub
				.asInterface(service);

		if (this.activity.playService == null) {
			Log.d(BuddhaMachineActivity.TAG, "mPlayerService was null");
		} else {
			try {
				boolean isPlaying = this.activity.playService.isPlaying();
				boolean isReady = this.activity.playService.isReady();

				// Play and pause are never visible together: while playing, pause shows and play
				// is gone; otherwise the reverse.
				this.activity.playBtn.setVisibility(isPlaying ? View.GONE
						: View.VISIBLE);
				this.activity.pauseBtn
						.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
				this.activity.nextBtn.setEnabled(isReady);
				this.activity.selectedCourseId = this.activity.playService
						.getCurrentPosition();

				// Redraws the course list so that the selection follows the position reported by
				// the service.
				this.activity.courseAdapter.notifyDataSetChanged();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.activity.playService = null;
	}
}
