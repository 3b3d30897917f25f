/*
 * When its timer fires, toggles the soft keyboard for TitleEditActivity from the timer's thread. A
 * toggle hides a keyboard that is already showing.
 */
package cc.qualevex.group;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final TitleEditActivity activity;

    ShowKeyboardTask(TitleEditActivity titleEditActivity) {
        this.activity = titleEditActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
