/*
 * TimerTask that hides the soft keyboard in CourseCommentActivity, using the window token of the
 * given view. It runs on the Timer's own thread whenever the scheduling code fires it.
 */
package cc.qualevex.book;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class HideCommentKeyboardTask extends TimerTask {

    final CourseCommentActivity activity;
    final View view;

    HideCommentKeyboardTask(CourseCommentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
