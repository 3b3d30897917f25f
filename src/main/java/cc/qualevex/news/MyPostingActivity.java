/*
 * Shows the signed-in user's own posts in a pull-to-refresh list. It fills the list first from a
 * per-user JSON cache in shared preferences, then from a paged GET request whose results go to
 * listener objects that are built with this activity. A long press opens a confirmation dialog
 * whose OK button is bound to the chosen item, and deleteItem sends the delete request. The
 * activity joins the static NetBroadcastReceiver listener list in onCreate and leaves it in
 * onDestroy, and it reloads from the first page when the connection returns.
 */
package cc.qualevex.news;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.news.entity.InfoItem;
import cc.qualevex.news.fragment.InfoItemAdapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonPostRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyPostingActivity extends ListActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, NetBroadcastReceiver.NetworkChangeListener {

	static final String TAG = MyPostingActivity.class.getSimpleName();
	PullToRefreshListView listView;
	/**
	 * This is the same list object the adapter was built over, so parseAndShow changes it in place
	 * and must not replace it.
	 */
	List<InfoItem> items;
	InfoItemAdapter adapter;
	private View loadingLayout;
	private View errorLayout;
	private TextView emptyView;
	/**
	 * Holds the cached JSON array read at startup, or "" when no user is signed in.
	 */
	String cacheJson;
	SharedPreferences cachePrefs;
	private RelativeLayout networkErrorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_posting_layout);
		FoApp.getInstance().addActivity(this);
		// Paired with the removal in onDestroy; the static list would otherwise keep a reference
		// to this finished activity.
		NetBroadcastReceiver.listeners.add(this);
		items = new ArrayList<>();
		// The adapter is created before initViews because initViews attaches it to the inner
		// ListView.
		adapter = new InfoItemAdapter(this, items, -1, 0, null, null, null);
		initTitleBar();
		initViews();
		cachePrefs = getSharedPreferences("list_cache", MODE_PRIVATE);
		UserEntity cacheUser = UserPrefs.getUser(this);
		// The cache key is per user, for example user id 42 reads "mypost_list_cache42"; with no
		// user the value is "", so nothing is parsed.
		cacheJson = cacheUser == null ? "" : cachePrefs.getString("mypost_list_cache" + cacheUser.getUser_id(), "");
		Logger.info(TAG, "myPostListCache = "+cacheJson);
		// Cached posts replace the list right away, and the network load below follows.
		if(!TextUtils2.isEmpty(cacheJson)){
			parseAndShow(cacheJson, true);
		}
		loadList(true);
	}

	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.my_posting);
	}

	private void initViews() {
		networkErrorLayout = (RelativeLayout) findViewById(R.id.rl_setup_network);
		networkErrorLayout.setOnClickListener(new MyPostingNetworkSettingsListener(this));
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		emptyView = (TextView) findViewById(R.id.empty_view);
		listView.setOnRefreshListener(new MyPostingRefreshListener(this));
		// BOTH enables pulling from the top and from the bottom; either gesture goes to
		// MyPostingRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		ListView realListView = listView.getRefreshableView();
		realListView.setAdapter(adapter);
		realListView.setOnItemClickListener(this);
		realListView.setOnItemLongClickListener(this);
		// The screen starts in the loading state until a response changes it.
		updateViewState(true, false);
	}

	/**
	 * Exactly one of the three views is visible; error wins over loading, so updateViewState(true,
	 * true) shows the error layout.
	 */
	void updateViewState(boolean loading, boolean error) {
		if (error) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and loads with isRefreshed false.
	 */
	public void reload(View view) {
		loadList(false);
	}

	/**
	 * Paging cursor sent as lastId; onNetworkChanged resets it to 0 before loading again.
	 */
	int lastId = 0;
	
	/**
	 * Without a signed-in user this only shows a toast. Otherwise, for lastId 0 and user "7" the
	 * URL ends in "mylist?pagesize=10&lastId=0&userObjId=7", and it is sent as a GET with no body.
	 */
	void loadList(final boolean isRefreshed) {
		final UserEntity userEntity = UserPrefs.getUser(this);
		if (userEntity == null) {
			AppUtils.showToastResId(this, R.string.login_first_please);
			return;
		}
		final String userId = userEntity.getUser_id();
		StringBuilder sb = new StringBuilder();
		sb.append("https://api.example/api.php/Faxun/mylist?");
		sb.append("pagesize=").append(10).append("&");
		sb.append("lastId=").append(lastId).append("&");
		sb.append("userObjId=").append(userId);
		Logger.debug(TAG, "url=" + sb.toString());
		JsonPostRequest postRequest = new JsonPostRequest(Request.Method.GET, sb.toString(), null,
				new MyPostingListListener(this), new MyPostingErrorListener(this));
		FoApp.getInstance().addToRequestQueue(postRequest);
	}

	StringBuilder jsonBuffer = new StringBuilder("[]");
	
	/**
	 * With isClearList true the parsed posts replace the list; with false they are appended after
	 * the existing ones.
	 */
	void parseAndShow(String json, boolean isClearList) {
		List<InfoItem> infoList = JSON.parseArray(json, InfoItem.class);
		Logger.info(TAG, "infoList = " + infoList.toString());
		if (isClearList) {
			items.clear();
		}
		items.addAll(infoList);
		adapter.notifyDataSetChanged();
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through parent instead of items keeps positions right when the list
		// view adds header rows.
		InfoItem item = (InfoItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(MyPostingActivity.this, NewsDetailActivitySimpleWebview.class);
		intent.putExtra("infoId", item.id);
		intent.putExtra("url", item.webView);
		intent.putExtra("author", item.usernickname);
		intent.putExtra("publishTime", item.add_time);
		intent.putExtra("apv", item.apv);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		confirmDelete((InfoItem) parent.getItemAtPosition(position));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	private void confirmDelete(final InfoItem info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.tips);
		builder.setMessage(R.string.delete_tips);
		builder.setNegativeButton(android.R.string.cancel, new MyPostingDismissListener(this));
		builder.setPositiveButton(android.R.string.ok, new MyPostingDeleteListener(this, info));
		builder.create().show();
	}

	/**
	 * Has the same signed-in check as loadList. The wait dialog appears before the request, and
	 * the response listener receives the deleted item.
	 */
	final void deleteItem(final InfoItem info) {
		final UserEntity userEntity = UserPrefs.getUser(this);
		if (userEntity == null) {
			AppUtils.showToastResId(this, R.string.login_first_please);
			return;
		}
		final String userId = userEntity.getUser_id();
		WaitDialog.showWaitDialog(this);
		StringBuilder sb = new StringBuilder();
		sb.append("https://api.example/api.php/Faxun/deletemyfaxun?");
		sb.append("faxunId=").append(info.id).append("&");
		sb.append("userObjId=").append(userId);
		Logger.debug(TAG, "url=" + sb.toString());
		JsonPostRequest postRequest = new JsonPostRequest(Request.Method.GET, sb.toString(), null,
				new MyPostingDeleteResponseListener(this, info), new MyPostingDeleteErrorListener(this));
		FoApp.getInstance().addToRequestQueue(postRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		int networkType = NetworkUtils.getNetworkType(this);
		// Re-checked each time the activity comes to the foreground, because connectivity may have
		// changed meanwhile.
		if (networkType == NetworkUtils.NETWORK_NONE) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		} else {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNetworkChanged() {
		// Uses the app-wide state kept in FoApp instead of querying again; on reconnect the list
		// is requested again from lastId 0.
		if (FoApp.mNetWorkState == NetworkUtils.NETWORK_NONE) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		} else {
			networkErrorLayout.setVisibility(View.GONE);
			lastId = 0;
			loadList(true);
		}
	}
}
