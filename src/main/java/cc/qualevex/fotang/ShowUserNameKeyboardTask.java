/*
 * TimerTask scheduled by UpdateUserNameActivity that, when it fires, requests the soft keyboard
 * for the name input field through the input method manager.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowUserNameKeyboardTask extends TimerTask {
	
	final UpdateUserNameActivity activity;
	
	ShowUserNameKeyboardTask(UpdateUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager m = (InputMethodManager) activity.nameInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(activity.nameInput, 0);
	}
}
