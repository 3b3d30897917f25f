/*
 * Runs a download search when the keyboard's search action or an Enter key event arrives. Empty or
 * blank keywords shake the input field instead. Both cases return true, which consumes the action.
 * Any other editor action returns false and is left to default handling.
 */
package cc.qualevex.book;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.qualevex.library.utils.Logger;

class SearchActionListener implements TextView.OnEditorActionListener {
    final DownloadActivity activity;

    SearchActionListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The keywords are trimmed, so input made only of spaces counts as empty.
            String keywords = activity.keywordsEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keywords)) {
                activity.keywordsEdit.setShakeAnimation();
                handled = true;
            } else {
                activity.detailFragment.searchKeywords = keywords;
                activity.detailFragment.searchDownloads(keywords, activity.bookId);
                // After a search the download-all layout is shown and the select-all layout is
                // hidden.
                activity.downloadAllLayout.setVisibility(View.VISIBLE);
                activity.selectAllLayout.setVisibility(View.GONE);
                Logger.debug(DownloadActivity.TAG, "handleSearch downloadFragment");
                handled = true;
            }
        }
        return handled;
    }
}
