/*
 * Timer task that hides the soft keyboard for the window holding the given view.
 */
package cc.qualevex.news;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class HideKeyboardTask extends TimerTask {
    final NotificationDetailActivity_3 activity;
    final View view;

    HideKeyboardTask(NotificationDetailActivity_3 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window token is read when the task runs; if the view has been detached by then, the
        // token is null and nothing is hidden. The flag value 0 adds no conditions.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
