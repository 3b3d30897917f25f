/*
 * Timer task that shows the soft keyboard for the given view.
 */
package cc.qualevex.news;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final NotificationDetailActivity_3 activity;
    final View view;

    ShowKeyboardTask(NotificationDetailActivity_3 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as HideKeyboardTask
        // does, and not only while the view has focus.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
