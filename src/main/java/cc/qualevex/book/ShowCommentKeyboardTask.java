/*
 * TimerTask that forces the soft keyboard open on the given CourseCommentActivity view.
 * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
 * HideCommentKeyboardTask.
 */
package cc.qualevex.book;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowCommentKeyboardTask extends TimerTask {

    final CourseCommentActivity activity;
    final View view;

    ShowCommentKeyboardTask(CourseCommentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
