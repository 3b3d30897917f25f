/*
 * Timer task that hides the soft keyboard using the window token of the given view. It gets the
 * input method manager from the comment activity each time it runs.
 */
package cc.qualevex.news;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class HideKeyboardTask2 extends TimerTask {
	final CommentActivity2 activity;
	final View view;

	HideKeyboardTask2(CommentActivity2 activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager)
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
