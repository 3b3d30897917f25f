/*
 * Runs a search when the search field reports the IME search action or an Enter key: the trimmed
 * keyword is appended to the activity's comma-separated history, saved under history_ plus the
 * search type, then passed to search. A blank keyword shakes the field instead.
 */
package cc.qualevex.news;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.qualevex.library.utils.Logger;

class FaxunSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FaxunSearchActivity activity;

    FaxunSearchEditorActionListener(FaxunSearchActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event can be null for IME actions, hence the check before reading the key code.
        boolean isSubmitted = (actionId == EditorInfo.IME_ACTION_SEARCH) ||
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        if (isSubmitted) {
            SharedPreferences.Editor editor = activity.historyPrefs.edit();
            String keyword = activity.searchEditText.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                activity.searchEditText.setShakeAnimation();
            } else {
                // Repeats are kept and each keyword ends with a comma: searching a then b stores
                // "a,b,", and a again stores "a,b,a,".
                activity.historyText.append(keyword).append(",");
                Logger.info("FaxunSearchActivity", "sb = " + activity.historyText.toString());
                Logger.info("FaxunSearchActivity", "history_ = " + activity.searchType);
                editor.putString("history_" + activity.searchType, activity.historyText.toString());
                editor.commit();
                activity.search(keyword);
            }
        }
        // True for any submit, even a blank one, so the event is consumed; other actions return
        // false.
        return isSubmitted;
    }
}
