/*
 * Runnable that carries a playing and ready snapshot from the state receiver and, when run, passes
 * both to the activity's updateControls.
 */
package cc.qualevex.fotang;

class PlaybackRunnable implements Runnable {
	final BuddhaMachineActivity.StateReceiver owner;
	final boolean playing;
	final boolean ready;

	PlaybackRunnable(BuddhaMachineActivity.StateReceiver owner, boolean playing,
			boolean ready) {
		this.owner = owner;
		this.playing = playing;
		this.ready = ready;
	}

	@Override
	public void run() {
		this.owner.activity.updateControls(this.playing, this.ready);
	}

}
