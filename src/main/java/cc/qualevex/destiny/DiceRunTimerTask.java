/*
 * Timer tick that posts the activity's pending message to its handler, then sets spinState to 1.
 */
package cc.qualevex.destiny;

import java.util.TimerTask;

class DiceRunTimerTask extends TimerTask {

	final DestinyDiceRunActivity activity;

	DiceRunTimerTask(DestinyDiceRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(activity.pendingMessage);
		activity.spinState = 1;
	}
}
