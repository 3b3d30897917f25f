/*
 * Handles the search action of LocalChapterActivity's keyword field. The search IME action or an
 * Enter key event is consumed. Keywords that are blank after trimming make the field shake;
 * otherwise they go to downloadFragment.saveHistory. Any other action returns false, so default
 * handling still applies.
 */
package cc.qualevex.book;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocalChapterEditorActionListener implements TextView.OnEditorActionListener {

    final LocalChapterActivity activity;

    LocalChapterEditorActionListener(LocalChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
        boolean result = false;
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            result = true;
            final String keywords = activity.keywordsEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keywords)) {
                activity.keywordsEdit.setShakeAnimation();
            } else {
                activity.downloadFragment.saveHistory(keywords);
            }
        }
        return result;
    }
}
