/*
 * onCreate wires the views and starts loadGroupInfo, whose answer goes to
 * GroupFirstResponseHandler; loadThreads fetches further pages for GroupThreadsResponseHandler.
 * lastBoundary and currentFilter are static, so every instance shares them, and onCreate resets
 * both before its first request. showState switches between the loading view, the error view and
 * the list. A result under request code 198, or under 199 with post=1, reloads the group.
 */
package cc.qualevex.group;

import cc.qualevex.group.R;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.common.GroupSearchActivity;
import cc.qualevex.common.GroupSearchTagActivity;
import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.common.entity.ThreadEntity;
import cc.qualevex.common.entity.TopsEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.group.entity.GroupFirstEntity;
import cc.qualevex.group.entity.ThreadsEntity;
import cc.qualevex.group.list.ThreadsAdapter;
import cc.qualevex.group.list.TopsAdapter;
import cc.qualevex.group.view.SearchTagsPopupWindow;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.entity.TagsEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.ListViewLinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One group (extra "group_id"): its header (image, title, followers, threads, pinned threads) and
 * its threads, paged by boundary. Pull down reloads the first page, pull up loads the next; a
 * thread opens its page. The title opens the filters; the header opens the group's profile, where
 * the reader follows or leaves the group, and the search of the group's threads by its tags.
 */
public class GroupListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The filter values index the group_filters string array, so the two must stay in the same
	 * order.
	 */
	public static final int FILTER_ALL = 0;
	public static final int FILTER_RECOMMEND = 1;
	public static final int FILTER_IMAGE = 2;
	public static final int FILTER_DIGEST = 3;
	/** Where the next page of threads starts; 0 is the first page. */
	static long lastBoundary = 0;
	/**
	 * Static like lastBoundary, so the last filter chosen carries into the next instance until its
	 * onCreate resets it.
	 */
	static int currentFilter = FILTER_ALL;

	String logTag = GroupListActivity.class.getSimpleName();
	Context context;
	int groupId;
	/**
	 * Stays empty for a logged-out reader, so the group URL ends in "user_id=" with no value.
	 */
	String userId = "";
	GroupFirstEntity groupInfo;
	ThreadsEntity threadsData;
	List<ThreadEntity> threads = new ArrayList<ThreadEntity>();
	ThreadsAdapter threadAdapter;
	PullToRefreshListView pullToRefreshList;
	boolean firstLoad = true;
	public boolean needReload;
	int popupIndex;
	View titleLayout;
	/** The posting screen's draft flag ("isShowHistory"): whether its next start continues the draft. */
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences draftPrefs;
	private View headerView;
	private View loadingLayout;
	private View errorLayout;
	private List<TopsEntity> tops = new ArrayList<TopsEntity>();
	private TopsAdapter topsAdapter;
	private SearchTagsPopupWindow filterPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_layout);
		context = this;
		FoApp.getInstance().addActivity(this);
		groupId = getIntent().getIntExtra("group_id", 0);
		UserEntity user = UserPrefs.getUser(context);
		// Only a stored user with a non-empty token counts as logged in; getSession_token never
		// returns null.
		if (user != null && user.getSession_token() != null && user.getSession_token().length() > 0) {
			userId = user.getUser_id();
		}
		titleLayout = findViewById(R.id.title_tv);
		titleLayout.getViewTreeObserver().addOnPreDrawListener(new GroupListWidthListener(this));
		titleLayout.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		Button postButton = (Button) findViewById(R.id.right_btn);
		postButton.setText(R.string.posting_title);
		postButton.setVisibility(View.VISIBLE);
		postButton.setOnClickListener(this);
		// The posting screen's draft flag lives in the "sharedDraft" preferences file.
		draftPrefs = getSharedPreferences("sharedDraft", MODE_PRIVATE);
		prefsEditor = draftPrefs.edit();
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new GroupListRefreshClickListener(this));

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables pull down and pull up, and one listener handles both.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(new GroupListPullRefreshListener(this));
		ListView listView = pullToRefreshList.getRefreshableView();
		headerView = LayoutInflater.from(context).inflate(R.layout.group_webview_header_layout, null);
		// The header becomes a list row with no data item, which is why onItemClick checks the
		// item's type.
		listView.addHeaderView(headerView);
		headerView.findViewById(R.id.group_item_image).setOnClickListener(this);
		headerView.findViewById(R.id.imgbtn_search).setOnClickListener(this);
		topsAdapter = new TopsAdapter(context, tops);
		threadAdapter = new ThreadsAdapter(context, threads);
		// Only the threads feed the list; bindGroupInfo hands topsAdapter to the header's tops
		// list.
		listView.setAdapter(threadAdapter);
		listView.setOnItemClickListener(this);

		// Cleared here because a previous instance may have left both static values behind.
		resetBoundary();
		currentFilter = FILTER_ALL;
		// The list stays hidden behind the loading view until a handler changes the state.
		showState(true, false);
		loadGroupInfo();
	}

	public final void resetBoundary() {
		lastBoundary = 0;
	}

	/** The group with its first page of threads. */
	final void loadGroupInfo() {
		// Back to 0 so the group request, and any later loadThreads, start again from the first
		// page.
		resetBoundary();
		String url = "https://api.example/bbs/v1/groups/" + groupId + "?user_id=" + userId;
		new ApiClient(context).sendRequest(0, url, null, new GroupFirstResponseHandler(this),
				new GroupListRefreshErrorListener(this));
	}

	/** The page of threads at lastBoundary under the filter. */
	public final void loadThreads(int filter) {
		currentFilter = filter;
		// A filter chosen from the popup closes it before the request goes out.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		String url = "https://api.example/bbs/v1/groups/" + groupId + "/threads?filter=" + filter;
		// For example, filter 3 at boundary 1200 asks for ".../threads?filter=3&boundary=1200"; at
		// 0 the boundary is left out and the first page comes back.
		if (lastBoundary > 0) {
			url = url + "&boundary=" + lastBoundary;
		}
		new ApiClient(context).sendRequest(0, url, null, new GroupThreadsResponseHandler(this),
				new GroupListErrorListener(this));
	}

	final void bindGroupInfo() {
		((TextView) titleLayout).setText(groupInfo.getTitle());
		((TextView) headerView.findViewById(R.id.group_title)).setText(groupInfo.getTitle());
		((TextView) headerView.findViewById(R.id.attention_times)).setText(Integer.toString(groupInfo.getFollowers()));
		((TextView) headerView.findViewById(R.id.article_times)).setText(Integer.toString(groupInfo.getThread_count()));
		// With null options the loader uses its configured defaults.
		ImageLoader.getInstance().displayImage(CommonUtils.stripEscapes(groupInfo.getImage()),
				(ImageView) headerView.findViewById(R.id.group_item_image), null, new GroupListImageLoadListener(this));
		tops.clear();
		tops.addAll(groupInfo.getTops());
		ListViewLinearLayout topsList = (ListViewLinearLayout) headerView.findViewById(R.id.tops_list);
		// Emptied first so the rows of an earlier load are removed before the adapter is set
		// again.
		topsList.removeAllViews();
		topsList.setCustomAdapter(topsAdapter);
		// The thread list is replaced, not extended, since this is the first page.
		threads.clear();
		threads.addAll(groupInfo.getThreads().getLists());
		threadAdapter.notifyDataSetChanged();
	}

	/** The title shows the filter in use, and whether the filters are open. */
	public final void updateTitleArrow() {
		// For example, currentFilter 2 with the popup closed gives the title, " · ", the third
		// name and " ▼"; FILTER_ALL adds no name.
		String[] names = getResources().getStringArray(R.array.group_filters);
		((TextView) titleLayout).setText(groupInfo.getTitle() + (currentFilter == FILTER_ALL ? "" : " · " + names[currentFilter])
				+ (filterPopup != null && filterPopup.isShowing() ? " ▲" : " ▼"));
	}

	// 显示loadingView或是errorView,都不显示则显示列表
	public final void showState(boolean loading, boolean error) {
		// (true,false) shows only the loading view, any error shows only the error view, and
		// (false,false) shows only the list.
		loadingLayout.setVisibility(loading && !error ? View.VISIBLE : View.GONE);
		errorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
		pullToRefreshList.setVisibility(loading || error ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows give no ThreadEntity here and are ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ThreadEntity) {
			Logger.debug(logTag, "thread " + ((ThreadEntity) item).getLink());
			Intent intent = new Intent(context, NewsDetailActivityWebview.class);
			intent.putExtra("isGroup", true);
			intent.putExtra("url", ((ThreadEntity) item).getLink());
			// Whether replying is allowed follows the follow state; it is 0 while the group has
			// not loaded.
			intent.putExtra("allowReply", groupInfo == null ? 0 : groupInfo.getIs_followed());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		} else if (v.getId() == R.id.title_tv && groupInfo != null) {
			// A new popup each time, as wide as the title; updateTitleArrow then flips the arrow
			// to ▲.
			filterPopup = new SearchTagsPopupWindow(this, titleLayout.getWidth());
			filterPopup.showAsDropDown(titleLayout);
			updateTitleArrow();
		} else if (v.getId() == R.id.group_item_image && groupInfo != null) {
			Intent intent = new Intent(context, GroupIntroduceActivity.class);
			intent.putExtra("GroupFirstEntity", groupInfo);
			intent.putExtra("isAttention", groupInfo.getIs_followed());
			// Started for a result under 198 so onActivityResult can reload the group after the
			// profile closes.
			startActivityForResult(intent, 198);
		} else if (v.getId() == R.id.imgbtn_search && groupInfo != null) {
			Intent intent = new Intent(context, GroupSearchTagActivity.class);
			intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, GroupSearchActivity.SEARCH_TYPE_GROUP);
			intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, groupId);
			intent.putExtra(GroupSearchActivity.SEARCH_TAG_KEY, new ArrayList<TagsEntity>(groupInfo.getTags()));
			startActivity(intent);
		} else if (v.getId() == R.id.right_btn && groupInfo != null) {
			if (userId.length() == 0) {
				// A logged-out reader gets CommonUtils.ensureLoggedIn and no posting screen.
				CommonUtils.ensureLoggedIn(context);
			} else if (draftPrefs.getBoolean("isShowHistory", false)) {
				new AlertDialog.Builder(context).setMessage(R.string.posting_continue_draft)
						.setPositiveButton(R.string.confirm, new PostWithHistoryListener(this, groupInfo))
						.setNegativeButton(R.string.cancel, new PostWithoutHistoryListener(this)).show();
			} else {
				// Without a draft, the cancel path runs at once with no dialog, hence the null
				// dialog and the 0 button.
				new PostWithoutHistoryListener(this).onClick(null, 0);
			}
		}
	}

	/** A thread posted from here, or the group followed or left in its profile: the group's page again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 199 result counts only with post set to 1, so an OK result without it reloads nothing.
		if (requestCode == 199 && resultCode == RESULT_OK && data != null && data.getIntExtra("post", 0) == 1) {
			loadGroupInfo();
		} else if (requestCode == 198 && resultCode == RESULT_OK) {
			// The profile followed or left the group: its header and the right to reply anew.
			loadGroupInfo();
		}
	}
}
