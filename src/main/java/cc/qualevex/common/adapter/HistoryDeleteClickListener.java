/*
 * Forwards a delete tap to the search activity, passing the history string at the listener's row
 * position as it stands at click time.
 */
package cc.qualevex.common.adapter;

import android.view.View;

class HistoryDeleteClickListener implements View.OnClickListener {
    final GroupSearchHistoryAdapter adapter;
    final int position;

    HistoryDeleteClickListener(GroupSearchHistoryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.removeSearchHistory(adapter.searchHistory.get(position));
    }
}
