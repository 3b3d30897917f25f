/*
 * Empties the search history in memory, in the list display and in storage when clicked, but only
 * once the history adapter exists.
 */
package cc.qualevex.news;

import android.content.SharedPreferences;
import android.view.View;

class FaxunSearchClearHistoryListener implements View.OnClickListener {
    final FaxunSearchActivity activity;

    FaxunSearchClearHistoryListener(FaxunSearchActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.historyAdapter != null) {
            activity.historyKeywords.clear();
            activity.historyText.setLength(0);
            activity.historyAdapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = activity.historyPrefs.edit();
            // clear removes every key in historyPrefs, not only the history_ key for the current
            // search type.
            editor.clear();
            editor.commit();
        }
    }
}
