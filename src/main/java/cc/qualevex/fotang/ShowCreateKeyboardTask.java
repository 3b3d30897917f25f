/*
 * TimerTask that, when the timer fires, asks the input method manager to show the soft keyboard
 * for CreateFoTangActivity's name field.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowCreateKeyboardTask extends TimerTask {

	final CreateFoTangActivity activity;
	
	ShowCreateKeyboardTask(CreateFoTangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager m = (InputMethodManager) activity.nameEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(activity.nameEdit, 0);
	}
}
