/*
 * A keyword search screen whose search type comes from the launching intent's "type" extra (1 or
 * 2). That type picks the title, the empty-result text and the preference key that holds the saved
 * keyword history. onCreate reads the preferences and the type first, then calls initTitleBar and
 * initViews, because both of those read searchType. initViews focuses the field, shows the
 * keyboard after a short delay, and fills a history list from a comma-separated preference string,
 * newest first. search hides the history and keyboard and swaps an InfoListFragment for the
 * keyword into the content frame; the listener classes call back into it.
 */
package cc.qualevex.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.fragment.InfoListFragment;
import cc.qualevex.view.CleanableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FaxunSearchActivity extends FragmentActivity {

    private static final String TAG = "FaxunSearchActivity";
    SharedPreferences historyPrefs;
    CleanableEditText searchEditText;
    /**
     * Stays -1 when the intent has no "type" extra; then neither the title nor the empty text is
     * set, and the history key becomes "history_-1".
     */
    int searchType = -1;
    /**
     * Holds the raw stored history string exactly as loaded; search only writes it to the log.
     */
    StringBuilder historyText;
    private ListView historyListView;
    HistoryAdapter historyAdapter;
    /**
     * Built newest first by loadHistory; HistoryAdapter indexes into it directly by row position.
     */
    List<String> historyKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        historyPrefs = getSharedPreferences("history_list", Context.MODE_PRIVATE);
        // Must be read before initTitleBar and initViews, since both branch on or build keys from
        // searchType.
        searchType = getIntent().getIntExtra("type", -1);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        searchEditText = (CleanableEditText) findViewById(R.id.et_keywords);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        Timer timer = new Timer();
        // The keyboard task runs on a timer thread after 100 ms, so the field has already taken
        // focus from requestFocus above when the show request is made.
        timer.schedule(new FaxunSearchShowKeyboardTask(this), 100);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new FaxunSearchEditorActionListener(this));
        // History is loaded before the adapter is attached, so getCount sees the full list on the
        // first layout pass.
        loadHistory();
        historyListView = (ListView) findViewById(R.id.history_list);
        View footer = View.inflate(this, R.layout.history_footer, null);
        footer.setOnClickListener(new FaxunSearchClearHistoryListener(this));
        // The footer is added before setAdapter, so the ListView wraps the adapter with the footer
        // from the start.
        historyListView.addFooterView(footer);
        historyAdapter = new HistoryAdapter();
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new FaxunSearchHistoryItemListener(this));

    }

    private void loadHistory() {
        historyKeywords = new ArrayList<>();
        // Type 1 reads "history_1"; a stored "a,b,,c" becomes the list [c, b, a], because the loop
        // below walks backwards and skips empty segments.
        String historyData = historyPrefs.getString("history_" + searchType, "");
        historyText = new StringBuilder(historyData);
        if (!TextUtils.isEmpty(historyData)) {
            String[] allKeywords = historyData.split(",");
            // Stored oldest first; list the newest first
            for (int i = allKeywords.length - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(allKeywords[i])) {
                    historyKeywords.add(allKeywords[i]);
                }
            }
        }
    }

    /**
     * Called by the editor-action and history-item listeners; each call replaces the previous
     * result fragment rather than stacking a new one.
     */
    final void search(String keywords) {
        historyListView.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        InfoListFragment fragment = new InfoListFragment();
        fragment.setListMode(searchType);
        fragment.setKeyword(keywords);
        // Only types 1 and 2 get a custom empty-result text; any other type keeps the fragment's
        // default.
        if (1 == searchType) {
            fragment.setEmptyText("未找到您搜索的法讯");
        } else if (2 == searchType) {
            fragment.setEmptyText("未找到您搜索的收藏帖子");
        }
        Logger.info(TAG, "sb = " + historyText.toString());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    private void initTitleBar() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new FaxunSearchBackListener(this));
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        if (1 == searchType) {
            titleTv.setText("搜索法讯");
        } else if (2 == searchType) {
            titleTv.setText("搜索收藏的帖子");
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity leaves the foreground, so it does not stay over
        // the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Shows at most five rows, and because the list is newest first these are the five most recent
     * keywords; getItem and getItemId return placeholders.
     */
    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Eight saved keywords give 5 rows, three give 3, and a null or empty list gives 0.
            if (null != historyKeywords && historyKeywords.size() != 0) {
                if (historyKeywords.size() > 5) {
                    return 5;
                } else {
                    return historyKeywords.size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Inflates a row only when no recycled view is offered; recycled rows just get
                // their text replaced.
                convertView = View.inflate(FaxunSearchActivity.this, R.layout.history_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_history_data);
            tv.setText(historyKeywords.get(position));
            return convertView;
        }

    }
}
