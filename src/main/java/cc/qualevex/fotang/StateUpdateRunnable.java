/*
 * Runnable that applies a player state to BuddhaMachineActivity's controls. State 1 hands the
 * playing and ready flags to updateControls; any other state shows a disabled play button, hides
 * pause and disables next.
 */
package cc.qualevex.fotang;

import android.view.View;

class StateUpdateRunnable implements Runnable {
	final BuddhaMachineActivity.StateReceiver owner;
	final int state;
	final boolean playing;
	final boolean ready;

	StateUpdateRunnable(BuddhaMachineActivity.StateReceiver owner, int state,
			boolean playing, boolean ready) {
		this.owner = owner;
		this.state = state;
		this.playing = playing;
		this.ready = ready;
	}

	@Override
	public void run() {
		if (this.state == 1) {
			this.owner.activity.updateControls(this.playing, this.ready);
		} else {
			this.owner.activity.playBtn.setVisibility(View.VISIBLE);
			this.owner.activity.pauseBtn.setVisibility(View.GONE);
			this.owner.activity.playBtn.setEnabled(false);
			this.owner.activity.nextBtn.setEnabled(false);
		}
	}
}
