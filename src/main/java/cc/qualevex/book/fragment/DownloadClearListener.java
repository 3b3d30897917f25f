/*
 * Clears the search history on click: it empties the history list, refreshes its adapter and
 * erases every entry in detail.preferences. Nothing happens while historyAdapter is null.
 */
package cc.qualevex.book.fragment;

import android.content.SharedPreferences;
import android.view.View;

class DownloadClearListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    DownloadClearListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.historyAdapter != null) {
            detail.historyList.clear();
            detail.historyAdapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = detail.preferences.edit();
            editor.clear();
            editor.commit();
        }
    }
}
