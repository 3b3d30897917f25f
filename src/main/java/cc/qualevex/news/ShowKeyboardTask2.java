/*
 * Timer task that forces the soft keyboard open for the given view, using the input method manager
 * it gets from the comment activity when it runs.
 */
package cc.qualevex.news;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask2 extends TimerTask {
	final CommentActivity2 activity;
	final View view;

	ShowKeyboardTask2(CommentActivity2 activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager)
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
}
