/*
 * TimerTask that asks the input method to show the keyboard for LocalChapterActivity's keyword
 * field. It passes flags 0 rather than a forced show.
 */
package cc.qualevex.book;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowLocalChapterKeyboardTask extends TimerTask {

    final LocalChapterActivity activity;

    ShowLocalChapterKeyboardTask(LocalChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.keywordsEdit, 0);
    }
}
