/*
 * TimerTask that asks the input method manager to show the soft keyboard for the keyword field,
 * with no flags, when the timer fires.
 */
package cc.qualevex.book;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final DownloadActivity activity;

    ShowKeyboardTask(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService("input_method"))
                .showSoftInput(activity.keywordsEdit, 0);
    }
}
