/*
 * Shows the main news feed in a pull-to-refresh list that has a header row, a search button and
 * the user's avatar. onCreateView opens the NewsStore database, restores click states and
 * registers the network and photo-change listeners; it then either loads cached news when offline
 * or requests the first page. Paging uses the static lastBoundary, which fetchNews appends to the
 * URL, and results flow back through NewsListResponseListener and NewsErrorListener. Listeners are
 * removed in onDestroyView and the database is closed in onDestroy.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.common.GroupSearchActivity;
import cc.qualevex.common.GroupSearchTagActivity;
import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.common.adapter.FaXunNewsAdapter;
import cc.qualevex.common.db.NewsStore;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.BooleanMapHolder;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.view.CircleImageView;

import com.android.volley.Request.Method;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class NewsMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        NetBroadcastReceiver.NetworkChangeListener, PhotoChangeReceiver.PhotoChangeListener {

    static final String TAG = NewsMainFragment.class.getSimpleName();
    private View rootView;
    PullToRefreshListView listView;
    FaXunNewsAdapter newsAdapter;
    View loadingLayout;
    View errorLayout;
    Context context;
    ArrayList<FaXunNewsEntity> newsList;
    NewsStore dbHelper;
    SQLiteDatabase database;
    private View headerView;
    private ListView refreshableList;// listView的内容列表
    private CircleImageView avatarView;// 用户头像
    private ApiClient requestHelper;
    /**
     * Static, so every instance of this fragment shares one paging position; 0 means the request
     * carries no boundary.
     */
    static long lastBoundary = 0;
    private ImageView errorTextView;
    private String emptyText = "暂无数据";
    private Handler handler = new Handler();// 用于handler.postDelayed

    @Override
    public void onNetworkChanged() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_NONE) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_main, container, false);
        context = getActivity();
        NetBroadcastReceiver.listeners.add(this);
        dbHelper = new NewsStore(context);
        // The writable database opened here serves the click states and the offline cache, and it
        // is closed in onDestroy.
        database = dbHelper.getDbHelper().getWritableDatabase();

        newsList = new ArrayList<FaXunNewsEntity>();
        dbHelper.loadClickStates(database);
        newsAdapter = new FaXunNewsAdapter(context, newsList);
        avatarView = (CircleImageView) rootView.findViewById(R.id.photo_iv);
        headerView = inflater.inflate(R.layout.news_listview_header, null);
        requestHelper = new ApiClient(context);
        // Both registrations in these static listener lists are undone in onDestroyView.
        PhotoChangeReceiver.listeners.add(this);
        initSearchViews();// 搜索处理器
        // Runs after every field is ready, because initListView may read the cache or start a
        // request at once.
        initListView();// 初始化listview
        return rootView;
    }

    private void initSearchViews() {
        TextView title = (TextView) rootView.findViewById(R.id.search_title);
        title.setVisibility(View.GONE);
        rootView.findViewById(R.id.photo_layout).setOnClickListener(this);
        rootView.findViewById(R.id.imgbtn_search).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);// 上下两端都可拉动刷新
        listView.setOnRefreshListener(new NewsMainRefreshListener(this)); //设置当listView被拉到底部或是顶部时的监听事件
        refreshableList = listView.getRefreshableView(); //获取listView的内容列表
        // The header is added before setAdapter, which older ListView versions require.
        refreshableList.addHeaderView(headerView);
        Logger.debug(TAG, "newsAdapter" + newsAdapter);
        refreshableList.setAdapter(newsAdapter);
        refreshableList.setOnItemClickListener(this);
        refreshableList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Error views are looked up before the first load, because loadFromCache may show the
        // error view right away.
        initErrorViews();
        // 无网络时显示缓存
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_NONE) {
            loadFromCache();
        } else {
            // An online start always clears the shared boundary, so the first request uses the
            // bare URL.
            resetBoundary();
            fetchNews(0);
        }

    }

    private void initErrorViews() {
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        errorTextView = (ImageView) rootView.findViewById(R.id.error_text);
        errorTextView.setOnClickListener(new NewsRetryClickListener(this));
    }

    /**
     * Replaces the list with the news cached in the database. If the cache is empty, the error
     * view is shown instead of an empty list.
     */
    private void loadFromCache() {
        newsList.clear();
        newsList.addAll(dbHelper.loadNewsCache(database));
        Logger.debug(TAG, "FaXunListEntity ==  mArrayList" + newsList);
        newsAdapter.setNewsList(newsList);
        newsAdapter.notifyDataSetChanged();
        if (newsList.isEmpty()) {
            showLoadingOrError(false, true);
        }
    }

    public void resetBoundary() {
        lastBoundary = 0;
    }

    /**
     * direction is not used in the URL and is only passed on to the response listener. With
     * lastBoundary 1234 the URL ends in ?&boundary=1234, and with 0 no parameter is added.
     */
    final void fetchNews(final int direction) {
        String url = "http://api.newsapp.example/bbs/v1/news";
        if (lastBoundary > 0) {
            url = url + "?&boundary=" + lastBoundary;
        }
        Logger.debug(TAG, "fetchInfoListGet fetchInfoListGet url release" + url);
        requestHelper.sendRequest(Method.GET, url, null, new NewsListResponseListener(this, direction),
                new NewsErrorListener(this));//最后是回调接口
    }

    // 显示loadingView或是errorView,都不显示则显示listView
    void showLoadingOrError(boolean showLoading, boolean showError) {
        Logger.debug(TAG, "showLoadingOrError showLoading=" + showLoading + " showError=" + showError);
        // The error view takes priority over loading. With neither flag set, the list appears
        // through ShowNewsListRunnable after 300 ms.
        if (showError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            handler.postDelayed(new ShowNewsListRunnable(this), 300);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes position 0, and a header added without data returns null here, so the
        // check skips taps on it.
        FaXunNewsEntity faXunNewsEntity = (FaXunNewsEntity) parent.getItemAtPosition(position);
        if (faXunNewsEntity != null) {
            Logger.debug(TAG, "faXunNewsEntity" + faXunNewsEntity.getLink());
            // Marks the item as clicked in the database and in BooleanMapHolder under the thread
            // id parsed from its link, then opens that link as a non-group news page.
            dbHelper.markNewsClicked(database, faXunNewsEntity);
            int threadId = Integer.parseInt(CommonUtils.extractThreadId(faXunNewsEntity.getLink()));
            BooleanMapHolder.map.put(threadId, true);
            Intent intent = new Intent(context, NewsDetailActivityWebview.class);
            intent.putExtra("isGroup", false);
            intent.putExtra("url", faXunNewsEntity.getLink());
            startActivity(intent);
        }
    }

    public void sendFeedback() {
        // Opens the feedback screen of the feedback library for this context.
        com.umeng.fb.FeedbackAgent feedbackAgent = new com.umeng.fb.FeedbackAgent(context);
        feedbackAgent.startFeedbackActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded again for whichever user is stored now, and the adapter redraws its
        // rows.
        UserEntity user = UserPrefs.getUser(getActivity());
        AvatarLoader.displayUserAvatar(context, user, avatarView);//加载头像
        newsAdapter.notifyDataSetChanged();//刷新adapter中的ListView
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar sends the sliding_menu_state broadcast with isShow 1, and the search button
        // opens tag search with group id 0.
        if (id == R.id.photo_layout) {// 头像
            Intent intent = new Intent();
            intent.setAction("sliding_menu_state");
            intent.putExtra("isShow", 1);
            context.sendBroadcast(intent);

        } else if (id == R.id.imgbtn_search) {//搜索按钮
            Intent intent = new Intent();
            intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, GroupSearchActivity.SEARCH_TYPE_TAG);
            intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, 0);
            intent.setClass(context, GroupSearchTagActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Removing the fragment from the static lists here pairs with the registration in
        // onCreateView, so a recreated view does not register twice.
        NetBroadcastReceiver.listeners.remove(this);
        PhotoChangeReceiver.listeners.remove(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreateView, the handle before its helper.
        database.close();
        dbHelper.close();
    }


    @Override
    public void onPhotoChanged() {
        // Loads the avatar again when the user's photo changes, with the same call onResume uses.
        UserEntity user = UserPrefs.getUser(context);
        AvatarLoader.displayUserAvatar(context, user, avatarView);
    }

}
