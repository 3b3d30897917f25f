/*
 * Fragment that shows a pull-to-refresh news list with loading and error layouts. onCreateView
 * opens a writable database through NewsStore, hides the search title and sets up the list, which
 * starts behind the loading layout. loadNews asks NewsResourceApi for rows from a start index and
 * hands the reply to a NewsListFragmentCallback. showLoadingOrError switches between the three
 * layouts, deferring the list case by 300 ms.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.common.adapter.FaXunNewsAdapter;
import cc.qualevex.common.db.NewsStore;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.api.NewsResourceApi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class NewsMainFragment_back extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "NewMainFragment2";

    // ===========================================================
    // Fields
    // ===========================================================
    private View mRootView ;

    PullToRefreshListView mListView;
    View mLoadingLayout;
    View mErrorLayout;

    private Context mContext;
    private NewsStore mDbHelper;
    private SQLiteDatabase mDatabase;
    private ArrayList<FaXunNewsEntity> mNewsList;
    private FaXunNewsAdapter mAdapter;
    private String mEmptyText = "暂无数据";

    /**
     * Created on the thread that builds the fragment, so tasks posted to it run on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the fragment shows the view that is returned.
        mRootView = inflater.inflate(R.layout.news_main, null);
        mContext = getActivity();

        mDbHelper = new NewsStore(mContext);
        mDatabase = mDbHelper.getDbHelper().getWritableDatabase();


        // Must run after mRootView is assigned, since the title is looked up inside it.
        hideSearchTitle();
        initListView(mRootView);
        return mRootView;
    }

    private void hideSearchTitle() {
        TextView textView = (TextView) mRootView.findViewById(R.id.search_title);
        textView.setVisibility(View.GONE);
    }
    private void initListView(View rootView) {
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up, which map to the listener's two callbacks.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new NewsMainBackRefreshListener(this));

        ListView actualListView = mListView.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);

        mLoadingLayout = rootView.findViewById(R.id.loading_layout);
        mErrorLayout = rootView.findViewById(R.id.error_layout);
        // A tap anywhere on the error layout retries.
        mErrorLayout.setOnClickListener(new NewsMainBackRetryListener(this));

        Logger.debug(TAG, "initListView showLoadingOrError ");
        // The list stays hidden until showLoadingOrError is later called with both flags false.
        showLoadingOrError(true, false);
    }

    void loadNews(boolean refresh) {

        // Each call replaces mNewsList with a new empty list before the request goes out.
        mNewsList = new ArrayList<FaXunNewsEntity>();
        if (mAdapter == null) {
        }

        // A refresh, or no adapter yet, starts at 0; otherwise the adapter's row count is the next
        // index, e.g. 20 rows shown means the fetch starts at 20.
        int index = (refresh || mAdapter == null) ? 0 : mAdapter.getCount();

        NewsResourceApi api = new NewsResourceApi(mContext);
        api.fetchNews(index, new NewsListFragmentCallback(this));
    }

    // ===========================================================
    // Methods
    // ===========================================================


    final void showLoadingOrError(boolean showLoading, boolean showError) {
        Logger.debug(TAG, "showLoadingOrError showLoading="+showLoading+" showError="+showError);
        // showError takes precedence: when true the loading layout is hidden whatever showLoading
        // says.
        if (showError) {
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else if (showLoading) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            // The case with both flags false does not change views here; ShowListVisibilityTask is
            // posted to run 300 ms later on the handler's thread.
            mHandler.postDelayed(new ShowListVisibilityTask(this), 300);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
