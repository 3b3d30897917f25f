/*
 * Runnable that hides the soft keyboard, using the context of the activity it reaches through its
 * owning edit listener.
 */
package cc.qualevex.destiny;

import cc.qualevex.library.utils.CommonUtils;

class ResultDetailDelayTask implements Runnable {

	final ResultDetailEditListener owner;

	ResultDetailDelayTask(ResultDetailEditListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CommonUtils.hideKeyboard(owner.activity.context);
	}
}
