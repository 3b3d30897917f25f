/*
 * Reruns a search from a tapped history row: the keyword at that position is trimmed, put into the
 * search field and passed to search.
 */
package cc.qualevex.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class FaxunSearchHistoryItemListener implements AdapterView.OnItemClickListener {
    final FaxunSearchActivity activity;

    FaxunSearchHistoryItemListener(FaxunSearchActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.historyKeywords != null && activity.historyKeywords.size() != 0) {
            int count = activity.historyKeywords.size();
            // Rows past the end of historyKeywords are ignored, and blank or whitespace-only
            // keywords are skipped below.
            if (position <= count-1 ) {
                String keyword = activity.historyKeywords.get(position);
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                    activity.searchEditText.setText(keyword.trim());
                    activity.search(keyword.trim());
                }
            }
        }
    }
}
