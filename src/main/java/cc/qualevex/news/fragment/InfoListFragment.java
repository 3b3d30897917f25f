/*
 * Shows a pull-to-refresh list of InfoItem entries whose source depends on listMode: a hot or
 * category feed, a tag search, a keyword search or the user's favorites. onCreate builds the
 * adapter and registers the favorites-deletion receiver and the network listener; onCreateView
 * then shows any cached JSON and requests the first page. Responses and errors return through
 * listener classes that call parseAndShow and showLoadingOrError, while lastId carries the paging
 * position between fetchList calls. setKeyword must be called before onCreate, which hands keyword
 * to the adapter, and setListMode before onCreateView, which reads listMode.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.news.NewsDetailActivitySimpleWebview;
import cc.qualevex.news.db.ClickStateDao;
import cc.qualevex.news.entity.InfoItem;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonPostRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表碎片，使用PullToRefreshListView 实现下拉刷新和上拉加载
 */
public class InfoListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, NetBroadcastReceiver.NetworkChangeListener {
    static final String TAG = InfoListFragment.class.getSimpleName();
    PullToRefreshListView listView;
    List<InfoItem> items;
    InfoItemAdapter adapter;
    View loadingLayout;
    View errorLayout;
    LoadStateListener loadStateListener;
    /**
     * Feed category taken from the "type" argument, and -1 until onCreate reads it. It selects
     * both the request URL and the cache key.
     */
    int type = -1;
    /**
     * Paging cursor sent as the lastId parameter. fetchList resets it to 0 on every refresh.
     */
    int lastId = 0;
    private Handler handler = new Handler();
    StringBuilder jsonBuffer = new StringBuilder("[]");

    SharedPreferences listCachePrefs;
    String listCache;

    // 0=普通列表 1=标签搜索 2=关键字搜索 3=收藏
    int listMode = 0;
    private String emptyText = "暂无数据";

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    private RelativeLayout networkTipView;
    private SharedPreferences readCountPrefs;
    private String keyword;// 搜索关键字
    private List<InfoItem> currentItems;

    /**
     * Favorites mode sets showType to 1. onCreate reads showType again from the arguments and
     * passes it to the adapter, so the value that counts is the one in place once onCreate has
     * run.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
        if (listMode == 3) {
            showType = 1;
        }
    }

    private SQLiteDatabase database;
    private ClickStateDao dbManager;
    private CollectDeleteReceiver collectReceiver;
    private Context context;

    public interface LoadStateListener {
        public void setNoMoreData(boolean isLoading);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private int showType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the "collect_del" broadcast for the whole fragment lifetime and is
        // unregistered in onDestroy.
        collectReceiver = new CollectDeleteReceiver();
        IntentFilter intentFilter = new IntentFilter("collect_del");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        getActivity().registerReceiver(collectReceiver, intentFilter);
        context = getActivity();
        dbManager = new ClickStateDao(context);
        database = dbManager.getDbHelper().getWritableDatabase();
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", -1);
            showType = args.getInt("shwoType", 1);// 显示类型
        }
        Logger.debug(TAG, "mType=" + type);
        // The listener list is static, so the fragment must remove itself in onDestroy, or it
        // would go on receiving network callbacks.
        NetBroadcastReceiver.listeners.add(this);

        items = new ArrayList<InfoItem>();

        // The adapter wraps the same items list that the fragment mutates, and it receives type,
        // showType and keyword as they are at this moment.
        adapter = new InfoItemAdapter(getActivity(), items, type, showType, database, dbManager, keyword);
        listCachePrefs = getActivity().getSharedPreferences("list_cache", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info_list_layout, container, false);
        initListView(rootView);
        networkTipView = (RelativeLayout) rootView.findViewById(R.id.rl_setup_network);
        networkTipView.setOnClickListener(new WirelessSettingsClickListener(this));
        // Only the normal and favorites lists read a cache. The key joins mode and type, so mode 0
        // with type 2 reads "faxun_list_cache02". In search modes listCache stays null, which
        // TextUtils.isEmpty treats as empty.
        if ((listMode == 0)||(listMode == 3)) {
            listCache = listCachePrefs.getString("faxun_list_cache" + String.valueOf(listMode) + String.valueOf(type),
                    "");
        }
        if (!TextUtils.isEmpty(listCache)) {
            // Cached rows are shown at once as a refresh, and fetchList(true) then asks the server
            // for fresh data.
            parseAndShow(listCache, true);
        }
        Logger.debug(TAG, "faxunListCache" + listCache);
        fetchList(true);

        return rootView;
    }

    public void setLoadStateListener(LoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    private void initListView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        final TextView emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        emptyView.setText(emptyText);
        // BOTH lets a pull at either end of the list reach InfoListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new InfoListRefreshListener(this));
        listView.setEmptyView(emptyView);
        ListView actualListView = listView.getRefreshableView();
        Logger.debug(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        actualListView.setOnItemLongClickListener(this);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(new InfoListRetryListener(this));
        Logger.debug(TAG, "initListView showLoadingOrError ");
        // The list starts hidden behind the loading view until a response or an error changes the
        // state.
        showLoadingOrError(true, false);
    }

    // 显示loadingView或是errorView,都不显示则显示listView
    void showLoadingOrError(boolean showLoading, boolean showError) {
        Logger.debug(TAG, "showLoadingOrError showLoading=" + showLoading + " showError=" + showError);
        // The error view wins when both flags are true. When neither flag is set, the list is
        // revealed by ShowListRunnable after a 300 ms delay rather than at once.
        if (showError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            handler.postDelayed(new ShowListRunnable(this), 300);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        // Connectivity is checked again on every resume, so the network tip matches the current
        // state.
        if (NetworkUtils.getNetworkType(getActivity()) == NetworkUtils.NETWORK_NONE) {
            networkTipView.setVisibility(View.VISIBLE);
        } else {
            networkTipView.setVisibility(View.GONE);
        }
        // read_count_num holds a view count and like state for one article, keyed by infoId. An
        // apv of -1 means there is nothing to apply, and onPause clears the file so the values are
        // applied only once.
        readCountPrefs = getActivity().getSharedPreferences("read_count_num", Context.MODE_PRIVATE);
        int apv = readCountPrefs.getInt("apv", -1);
        int infoId = readCountPrefs.getInt("infoId", -1);
        int zanCount = readCountPrefs.getInt("zan_count", 0);
        for (int i = 0; i < items.size(); i++) {
            InfoItem infoListItem = items.get(i);
            // Every row with the matching id is updated. If no row matches, or infoId is -1, no
            // row changes.
            if (infoListItem.id == infoId) {
                if (apv > -1) {
                    Logger.debug(TAG, "infoId" + infoId);
                    infoListItem.apv = apv;
                    infoListItem.clickState = zanCount;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 获取法讯信息
    void fetchList(final boolean isRefresh) {

        // A refresh restarts paging at lastId 0, while a page load keeps the current lastId.
        if (isRefresh) {
            lastId = 0;
        }
        Logger.debug(TAG, "mLastId=" + lastId + " clear=" + isRefresh);
        String url = "";
        // Mode 0 requests the hot feed for type 0 and otherwise a category id offset by 4, so type
        // 2 requests tid 6. Each branch ends its URL with ? or & so that the paging parameters can
        // follow.
        if (listMode == 0) {
            url = (type == 0) ? "http://api.newsapp.example/api.php/Faxun/hot"
                    : "http://api.newsapp.example/api.php/Faxun/index/tid/" + (type + 4);
            url = url + "?";
        } else if (1 == listMode) {
            // 按标签搜索。
            try {
                url = "http://api.newsapp.example/api.php/Search/index?keywords="
                        + URLEncoder.encode(keyword, "utf-8") + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (3 == listMode) {
            // Favorites are fetched by the stored user's id.
            UserEntity user = UserPrefs.getUser(getActivity());
            if (user != null) {
                url = "http://api.newsapp.example/api.php/Collection/getList?userObjId="
                        + user.getUser_id() + "&";
            }
        } else if (2 == listMode) {
            UserEntity user = UserPrefs.getUser(getActivity());
            if (user != null) {
                try {
                    url = "http://api.newsapp.example/api.php/Search/getSeachListById?keywords="
                            + URLEncoder.encode(keyword, "utf-8") + "&userObjId=" + user.getUser_id()
                            + "&";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }

        // Every request asks for 10 rows after lastId; for example, a refresh ends with
        // pagesize=10&lastId=0.
        url += "pagesize=10&lastId=" + lastId;

        Logger.debug(TAG, "url11111=" + url);

        // Both callbacks receive isRefresh, so they know whether this fetch was a refresh or a
        // page load.
        JsonPostRequest sr = new JsonPostRequest(Method.GET, url, null, new InfoListResponseListener(this,
                isRefresh), new InfoListErrorListener(this, isRefresh));

        FoApp.getInstance().addToRequestQueue(sr);

    }

    void parseAndShow(final String toParse, boolean isRefresh) {
        // 原数据应该是数组，否则会报错
        currentItems = JSON.parseArray(toParse, InfoItem.class);
        Logger.info(TAG, "infoList = " + currentItems.toString());
        // A refresh empties the list first so that cached or old rows are replaced. Otherwise the
        // new page is appended after the existing rows.
        if (isRefresh) {
            items.clear();
        }
        items.addAll(currentItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkChanged() {
        Logger.info(TAG, "onNetChange ," + "type = " + type);
        // Reads the app-wide network state. When a connection is available, the list reloads from
        // the first page.
        if (FoApp.mNetWorkState == NetworkUtils.NETWORK_NONE) {
            networkTipView.setVisibility(View.VISIBLE);
        } else {
            networkTipView.setVisibility(View.GONE);
            lastId = 0;
            fetchList(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's id, page URL, author, add time and view count, plus the feed type, go to the
        // detail activity as extras.
        InfoItem infoItem = (InfoItem) parent.getItemAtPosition(position);
        Logger.info(TAG, "usernickname = " + infoItem.usernickname);
        Intent intent = new Intent(getActivity(), NewsDetailActivitySimpleWebview.class);
        intent.putExtra("infoId", infoItem.id);
        intent.putExtra("url", infoItem.webView);
        intent.putExtra("author", infoItem.usernickname);
        intent.putExtra("publishTime", infoItem.add_time);
        intent.putExtra("mType", type);
        intent.putExtra("apv", infoItem.apv);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing read_count_num here means the values read in onResume apply only to the first
        // resume after they were written.
        SharedPreferences.Editor editor = readCountPrefs.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "InfoListFragment onDestroy = " + type);
        NetBroadcastReceiver.listeners.remove(this);
        // Undoes the registrations made in onCreate and then closes the database handle before its
        // manager, the reverse of the order they were opened.
        getActivity().unregisterReceiver(collectReceiver);
        collectReceiver = null;
        database.close();
        dbManager.close();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info(TAG, "infoListType = " + listMode);
        // Only favorites support deleting by long press. Returning true consumes the press and
        // false lets it pass on, and a null item is ignored.
        if (listMode == 3) {
            InfoItem infoItem = (InfoItem) parent.getItemAtPosition(position);
            if (infoItem == null) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.is_delete);
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));

            builder.setPositiveButton(R.string.delete, new DeleteCollectClickListener(this, infoItem));
            builder.create().show();
            return true;
        }
        return false;
    }

    /**
     * Sends the deletion request with the stored user's id and the item id. Without a stored user
     * nothing is sent; otherwise the response listener receives the dialog and the item.
     */
    void deleteCollection(final InfoItem infoItem, final DialogInterface dialog) {
        UserEntity user = UserPrefs.getUser(getActivity());
        if (user != null) {
            String url = "http://api.newsapp.example/api.php/Collection/del?userObjId="
                    + user.getUser_id() + "&id=" + infoItem.id;
            Logger.debug(TAG, "url=====" + url);
            JsonObjectRequest sr = new JsonObjectRequest(Method.GET, url, (org.json.JSONObject) null, new DeleteCollectResponseListener(
                    this, dialog, infoItem), new OperationFailedListener(this));
            FoApp.getInstance().addToRequestQueue(sr);
        }
    }

    /**
     * 收藏删除的广播
     */
    private class CollectDeleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only keyword-search and favorites lists react. The first row whose id matches the
            // broadcast infoId is removed, and a missing extra yields -1.
            if (listMode == 2 || listMode == 3) {
                int infoId = intent.getIntExtra("infoId", -1);
                Logger.info(TAG, "被取消收藏的infoId = " + infoId);

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() == infoId) {
                        items.remove(i);
                        break;
                    }
                }
                Logger.debug(TAG, "================" + items.toString());
                adapter.setItems(items);

                adapter.notifyDataSetChanged();
            }
        }
    }
}
