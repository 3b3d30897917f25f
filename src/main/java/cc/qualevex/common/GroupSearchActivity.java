/*
 * Search screen that shows saved keyword history and, once a keyword is chosen, requests the forum
 * search API and lists matching threads, plus matching groups in the user search type. onCreate
 * reads the search type, group id and a "tags" keyword from the intent; a non-empty keyword is
 * saved to history and searched at once. History lives in GroupSearchCache as the list's toString
 * form, and every save reloads it from that string. Responses are appended to groupList and
 * threadList, which the adapters share, so a new keyword must clear both lists and reset
 * searchBoundary first, as onItemClick does. Response, error and pull-up listeners receive this
 * activity and call back into its package-level methods.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.common.adapter.GroupSearchHistoryAdapter;
import cc.qualevex.common.adapter.SearchGroupAdapter;
import cc.qualevex.common.adapter.SearchThreadAdapter;
import cc.qualevex.common.util.GroupSearchCache;
import cc.qualevex.common.entity.SearchGroupEntity;
import cc.qualevex.common.entity.SearchGroupsEntity;
import cc.qualevex.common.entity.SearchThreadEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.ListViewUtil;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CleanableEditText;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.android.volley.Request.Method;

public class GroupSearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	Context context;
	ListView searchListView;
	String logTag = GroupSearchActivity.class.getSimpleName();
	private ApiClient httpRequester;
	private UserEntity user;
	private String userId;
	SearchGroupsEntity searchResult;
	private LinearLayout groupsLayout;
	CleanableEditText keywordsEditText;
	public static String SEARCH_TAG_KEY = "search_tag";
	/**
	 * Type codes read from the SEARCH_TYPE_KEY extra. Only USER builds the group header and group
	 * adapter.
	 */
	public static int SEARCH_TYPE_GROUP = 1;
	public static int SEARCH_TYPE_USER = 2;
	public static int SEARCH_TYPE_TAG = 3;
	public static String SEARCH_TYPE_KEY = "searchType";
	public static String GROUP_ID_KEY = "groupId";

	/**
	 * Defaults to 0 when the extra is missing, and then no thread adapter is created.
	 */
	int searchType;
	private ListView groupsListView;
	PullToRefreshListView pullToRefreshList;
	private ListView resultListView;
	private TextView cancelButton;
	private SearchGroupAdapter groupAdapter;
	private SearchThreadAdapter threadAdapter;
	/**
	 * The current term. searchRemote and addSearchHistory read this field, not an argument.
	 */
	String keyword = "";
	private GroupSearchHistoryAdapter historyAdapter;
	private ArrayList<String> searchHistory;
	Gson gson;
	private View footerView;
	private TextView emptyView;
	ArrayList<SearchThreadEntity> threadList;
	ArrayList<SearchGroupEntity> groupList;
	private View headerView;
	/**
	 * Sent as the boundary query parameter only when greater than 0; onItemClick resets it to 0
	 * for a new keyword.
	 */
	long searchBoundary;
	private int groupId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_search_activity);

		context = this;
		searchHistory = new ArrayList<String>();
		threadList = new ArrayList<SearchThreadEntity>();
		groupList = new ArrayList<SearchGroupEntity>();
		// Must run before setAdapter below and before initSearchHeader, because it assigns
		// resultListView.
		initRefreshList();
		searchListView = (ListView) findViewById(R.id.search_list);
		keywordsEditText = (CleanableEditText) findViewById(R.id.et_keywords);
		keywordsEditText.setOnClickListener(this);

		searchListView.setOnItemClickListener(this);

		cancelButton = (TextView) findViewById(R.id.cancle_btn);
		cancelButton.setOnClickListener(this);

		gson = new Gson();

		httpRequester = new ApiClient(context);

		searchType = getIntent().getIntExtra(SEARCH_TYPE_KEY, 0);
		groupId = getIntent().getIntExtra(GROUP_ID_KEY, 0);
		if (searchType == SEARCH_TYPE_USER) {
			threadAdapter = new SearchThreadAdapter(context, threadList,
					searchType);
			groupAdapter = new SearchGroupAdapter(context, groupList);
			// Needs both resultListView and groupAdapter, which are set just above.
			initSearchHeader();
		} else if (searchType == SEARCH_TYPE_TAG) {
			threadAdapter = new SearchThreadAdapter(context, threadList,
					searchType);
		} else if (searchType == SEARCH_TYPE_GROUP) {
			threadAdapter = new SearchThreadAdapter(context, threadList,
					searchType);
		}
		resultListView.setAdapter(threadAdapter);
		emptyView = (TextView) findViewById(R.id.notify_empty_search);

		// History is loaded before initHistoryList wraps searchHistory in its adapter. Both must
		// precede addSearchHistory, whose save step uses historyAdapter and footerView.
		loadSearchHistory();
		initHistoryList();
		initEditorListener();
		// GroupSearchTagActivity always passes a string here, either "" or a tag name. An empty
		// one shows the history list instead of searching.
		keyword = getIntent().getStringExtra("tags");
		if (!keyword.equals("")) {
			searchListView.setVisibility(View.GONE);

			addSearchHistory(keyword);
			searchRemote();
		} else {
			searchListView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Inflates a header holding the group results and places it above the thread rows.
	 * showGroupAndThreadResults later reveals groupsLayout.
	 */
	private void initSearchHeader() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.search_result_header_layout, null);
		groupsLayout = (LinearLayout) headerView
				.findViewById(R.id.search_groups_layout);

		groupsListView = (ListView) headerView
				.findViewById(R.id.search_groups_list);

		groupsListView.setAdapter(groupAdapter);

		resultListView.addHeaderView(headerView);
	}

	/**
	 * Run when the keyword box is tapped: a null, empty or blank box brings back the history list
	 * and hides the results.
	 */
	private void hideResultsIfEmpty() {

		if (keywordsEditText.getText() == null
				|| keywordsEditText.getText().toString().trim().length() == 0) {

			searchListView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
		}
	}

	/**
	 * The footer holding the clear button is added before setAdapter, as older ListView versions
	 * require. It is visible only while history exists.
	 */
	private void initHistoryList() {
		historyAdapter = new GroupSearchHistoryAdapter(context, searchHistory);

		footerView = View.inflate(this, R.layout.group_search_footer, null);

		searchListView.addFooterView(footerView);
		footerView.findViewById(R.id.search_clear_btn).setOnClickListener(
				this);

		if (searchHistory.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}

		searchListView.setAdapter(historyAdapter);
	}

	/**
	 * History is stored as a List's toString form, and brackets are stripped before splitting on
	 * the ", " separator. For example, "[a, b]" becomes "a, b" and then the entries "a" and "b".
	 */
	private void loadSearchHistory() {
		String parseSearchCache = GroupSearchCache
				.getGroupSearchHistory(context);
		Logger.debug(logTag, "parseSearchCache" + parseSearchCache);
		searchHistory.clear();

		parseSearchCache = parseSearchCache.replace("[", "");
		parseSearchCache = parseSearchCache.replace("]", "");
		if (parseSearchCache.length() > 0) {
			// A comma at position 0 or none at all keeps the text as one entry. For example, "[a]"
			// becomes the single entry "a".
			if (parseSearchCache.indexOf(",") > 0) {
				List<String> searchList = Arrays.asList(parseSearchCache
						.split(", "));
				searchHistory.addAll(searchList);
			} else {
				searchHistory.add(parseSearchCache);
			}
		}
	}

	/**
	 * ArrayList.remove drops only the first equal entry; saving then rewrites the cache and
	 * reloads the list.
	 */
	public void removeSearchHistory(String historyKey) {
		searchHistory.remove(historyKey);
		saveSearchHistory();
	}

	/**
	 * Saves in stored order and then reverses in memory so the newest shows first. For example,
	 * stored [a, b] plus c saves "[a, b, c]" and displays c, b, a.
	 */
	final void addSearchHistory(String historyKey) {
		searchHistory.add(keyword);
		saveSearchHistory();
		Collections.reverse(searchHistory);
	}

	/**
	 * Writing and then reloading keeps the in-memory list equal to what loadSearchHistory parses
	 * from the cache. The adapter and footer are refreshed afterwards.
	 */
	private void saveSearchHistory() {
		GroupSearchCache.saveGroupSearchHistory(context,
				searchHistory.toString());
		loadSearchHistory();
		historyAdapter.notifyDataSetChanged();
		if (searchHistory.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {

			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only afterTextChanged acts. When the cursor sits at position 0, for example after the text
	 * is cleared, it shows the history list again.
	 */
	class SearchTextWatcher implements TextWatcher {
		private CharSequence previousText;
		private int changeStart;
		private int changeCount;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (keywordsEditText.getSelectionEnd() == 0) {

				searchListView.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Cancel closes both this screen and, through its static instance when set, the tag screen.
	 * Clear wipes the cache and the in-memory list.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.cancle_btn) {
			finish();
			GroupSearchTagActivity grouSearchTagActivity = GroupSearchTagActivity.instance;
			if (grouSearchTagActivity != null) {

				grouSearchTagActivity.finish();
			}
		} else if (viewId == R.id.et_keywords) {
			hideResultsIfEmpty();
		} else if (viewId == R.id.search_clear_btn) {
			GroupSearchCache.clearGroupSearchHistory(context);
			searchHistory.clear();
			historyAdapter.notifyDataSetChanged();
			footerView.setVisibility(View.GONE);
		}
	}

	private void initEditorListener() {
		keywordsEditText
				.setOnEditorActionListener(new SearchEditorListener(this));
	}

	/**
	 * Hides history, shows the keyword in the box, and builds the query for the current type. User
	 * and tag searches add user_id only when a stored user has a non-empty session token, and
	 * group searches add gid. URLEncoder turns "a b" into "a+b". UTF-8 is a required charset, so
	 * the catch is not expected to run.
	 */
	final void searchRemote() {
		searchListView.setVisibility(View.GONE);
		keywordsEditText.setText(keyword);
		user = UserPrefs.getUser(context);
		Logger.debug(logTag, "searchForResult" + keyword);
		String keywordEncode = "";
		try {

			keywordEncode = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "searchForResult searchType" + searchType);
		String searchUrl = "";
		if (searchType == SEARCH_TYPE_USER || searchType == SEARCH_TYPE_TAG) {
			// getSession_token() must not return null here.
			if (user != null && user.getSession_token().length() > 0) {
				userId = user.getUser_id();
				searchUrl = "http://api.example/bbs/v1/search?keywords=" + keywordEncode
						+ "&user_id=" + userId;
			} else {
				searchUrl = "http://api.example/bbs/v1/search?keywords=" + keywordEncode;
			}
		} else if (searchType == SEARCH_TYPE_GROUP) {
			searchUrl = "http://api.example/bbs/v1/search?keywords=" + keywordEncode + "&gid="
					+ groupId;
		}

		if (searchBoundary > 0) {
			searchUrl += "&boundary=" + searchBoundary;
		}

		Logger.debug(logTag, "searchForResult url" + searchUrl);

		httpRequester.sendRequest(Method.GET, searchUrl, null,
				new GroupSearchResponseListener(this),
				new GroupSearchErrorListener(this));
	}

	/**
	 * Items are history strings. A footer click yields null here because addFooterView received no
	 * data, so it is skipped. A picked entry is not re-added to history.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Logger.debug(logTag, "onItemClick searchContent"
				+ parent.getItemAtPosition(position));
		String selectedKeyword = (String) parent.getItemAtPosition(position);

		if (selectedKeyword != null && !selectedKeyword.equals("")) {
			searchListView.setVisibility(View.GONE);
			searchBoundary = 0;
			groupList.clear();
			threadList.clear();
			keyword = selectedKeyword.trim();
			searchRemote();
		}
	}

	/**
	 * Appends to the shared lists rather than replacing them, so successive responses accumulate.
	 * The group section needs groupAdapter, and its height is measured by ListViewUtil because it
	 * sits inside a list header. The empty view shows only when both lists are empty. The toast
	 * fires when earlier rows exist but this response brought none.
	 */
	final void showGroupAndThreadResults(SearchGroupsEntity searchResult,
			String keyword) {
		if (searchResult == null)
			return;

		// groupAdapter and groupsLayout exist only for the user search type; a search in a group
		// shows its threads only.
		if (groupAdapter != null && searchResult.getGroups().size() > 0) {
			groupList.addAll(searchResult.getGroups());
			groupAdapter.updateSearchResults(groupList, keyword);
			groupAdapter.notifyDataSetChanged();
			groupsLayout.setVisibility(View.VISIBLE);

			pullToRefreshList.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			ListViewUtil.setListViewHeightBasedOnChildren(groupsListView);
			Logger.debug(logTag, "searchForResult searchForResult groupsList"
					+ groupList);
		}

		if (searchResult.getThreads().getCount() > 0) {
			pullToRefreshList.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			Logger.debug(logTag,
					"searchForResult searchForResult getThreads"
							+ searchResult.getThreads().getLists());
			threadList.addAll(searchResult.getThreads().getLists());

			threadAdapter.updateSearchResults(threadList, keyword);
			threadAdapter.notifyDataSetChanged();
		}

		if (groupList.size() == 0 && threadList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.GONE);
			if (searchResult.getGroups().size() == 0
					&& searchResult.getThreads().getCount() == 0) {
				CommonUtils.showToastOnce(context, R.string.search_result);
			}
		}
	}

	/**
	 * Thread-only variant of showGroupAndThreadResults, with the same appending, empty-view and
	 * toast rules.
	 */
	final void showThreadResults(SearchGroupsEntity searchResult, String keyword) {
		if (searchResult == null)
			return;

		searchListView.setVisibility(View.GONE);

		if (searchResult.getThreads().getCount() > 0) {
			Logger.debug(logTag, "searchForResult searchForResult"
					+ searchResult.getThreads().getLists());
			pullToRefreshList.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			threadList.addAll(searchResult.getThreads().getLists());
			threadAdapter.updateSearchResults(threadList, keyword);
			threadAdapter.notifyDataSetChanged();
		}

		if (threadList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.GONE);
			if (searchResult.getGroups().size() == 0
					&& searchResult.getThreads().getCount() == 0) {
				CommonUtils.showToastOnce(context, R.string.search_result);
			}
		}
	}

	/**
	 * PULL_FROM_END means only pulling up at the bottom triggers the refresh listener. This method
	 * also assigns resultListView, which onCreate relies on.
	 */
	private void initRefreshList() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.search_result_list);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		pullToRefreshList
				.setOnRefreshListener(new GroupSearchRefreshListener(this));

		ILoadingLayout layout = pullToRefreshList.getLoadingLayoutProxy();
		// 以下设置文字
		layout.setPullLabel(getResources().getString(
				R.string.course_pull_up_refresh));// 上拉加载的提示
		layout.setRefreshingLabel(getResources().getString(
				R.string.course_refreshing));// 刷新中的提示
		layout.setReleaseLabel(getResources().getString(
				R.string.course_pull_up_load));// 释放刷新的提示

		resultListView = pullToRefreshList.getRefreshableView();

	}
}
