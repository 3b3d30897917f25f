/*
 * Scheduled as a TimerTask, it asks the input method service to show the soft keyboard for
 * FaxunSearchActivity's search field, with no flags.
 */
package cc.qualevex.news;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FaxunSearchShowKeyboardTask extends TimerTask {
    final FaxunSearchActivity activity;

    FaxunSearchShowKeyboardTask(FaxunSearchActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEditText, 0);
    }
}
