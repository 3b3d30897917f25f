/*
 * Shows the signed-in user's followed groups above the remaining groups in one pull-to-refresh
 * list, backed by a local SQLite store reached through GroupDao. onCreateView builds the views,
 * opens the database and ends with loadGroupData, which fills both lists from the store, binds
 * their adapters and requests the group list from the server. onResume re-reads the user: it sends
 * that request when the user is signed in and reloads the local lists otherwise. Follow changes go
 * through updateGroupState, which writes the store and then moves the entity between myGroups and
 * otherGroups so both adapters stay in step.
 */
package cc.qualevex.group;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.common.GroupSearchActivity;
import cc.qualevex.common.GroupSearchTagActivity;
import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.group.db.GroupDao;
import cc.qualevex.group.entity.GroupsListEntity;
import cc.qualevex.group.list.GroupListAdapter;
import cc.qualevex.group.list.GroupsAdapter;
import cc.qualevex.group.view.CancelAttentionDialog;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.ListViewUtil;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click, item-click and long-click listener and as a photo-change listener; it
 * registers with PhotoChangeReceiver in onCreateView and unregisters in onDestroyView.
 */
public class GroupFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PhotoChangeReceiver.PhotoChangeListener {

	String TAG = GroupFragment.class.getSimpleName();
	private View rootView;
	Context context;
	PullToRefreshListView pullToRefreshList;
	private ListView allGroupsListView;
	private ListView myGroupListView;
	private GroupsAdapter otherGroupAdapter;
	private GroupListAdapter myGroupAdapter;
	GroupsListEntity groupsListEntity;
	private ArrayList<GroupEntity> myGroups;
	private ArrayList<GroupEntity> otherGroups;
	private LinearLayout myGroupLayout;
	private LinearLayout allGroupsLayout;

	private CircleImageView photoView;
	private FrameLayout photoLayout;
	private View headerView;
	/**
	 * Opened once in onCreateView and passed to every GroupDao call in this fragment.
	 */
	public SQLiteDatabase database;
	public GroupDao dbHelper;
	HashMap<Integer, Integer> groupCountMap;
	/**
	 * Holds whatever dbHelper.getGroupOrderIndexes returns for the current userId; loadGroupData
	 * replaces the map object rather than filling it.
	 */
	HashMap<Integer, Integer> unreadCountMap;
	/**
	 * Empty means signed out; it is the key for the DAO queries and the user_id sent by
	 * cancelFollowGroup.
	 */
	String userId = "";
	/**
	 * Set only by requestGroupList for a signed-in user and used to sign the unfollow request, so
	 * it stays null until a signed-in request has run.
	 */
	private String sessionToken = null;
	Gson gson;
	UserEntity currentUser;
	CancelAttentionDialog optionsDialog;
    private LinearLayout searchLayout;

	public GroupFragment newInstance() {
		GroupFragment fragment = new GroupFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.group_main, container, false);
		context = getActivity();
        ((ImageView)rootView.findViewById(R.id.search_image)).setImageResource(R.drawable.news_group_corners_bg);
		// Must run after rootView is set and before loadGroupData, which adds the header to and
		// binds allGroupsListView.
		initListView();
		dbHelper = new GroupDao(context);
		// The database has to be open before loadGroupData queries it.
		database = dbHelper.getHelper().getWritableDatabase();
		groupCountMap = new HashMap<Integer, Integer>();
		unreadCountMap = new HashMap<Integer, Integer>();
		allGroupsLayout = (LinearLayout) rootView.findViewById(R.id.all_groups);
		photoView = (CircleImageView) rootView.findViewById(R.id.photo_iv);
		// Inflated with no parent because it becomes a header row of allGroupsListView, so the
		// followed-group list scrolls together with the other groups.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.group_main_list_header, null);
		myGroupListView = (ListView) headerView.findViewById(R.id.my_group_list);
		myGroupLayout = (LinearLayout) headerView.findViewById(R.id.my_group);
        searchLayout = (LinearLayout)rootView.findViewById(R.id.imgbtn_search);
        photoLayout = (FrameLayout) rootView.findViewById(R.id.photo_layout);
        searchLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
		myGroups = new ArrayList<GroupEntity>();
		otherGroups = new ArrayList<GroupEntity>();
        PhotoChangeReceiver.listeners.add(this);
		gson = new Gson();
		// Runs last because it needs dbHelper, database, both maps, both lists and headerView.
		loadGroupData();
		return rootView;
	}

	private void initListView() {
		pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.all_groups_list);
		// BOTH enables pulling from the top and from the bottom; both gestures reach the same
		// GroupRefreshListener.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList
				.setOnRefreshListener(new GroupRefreshListener(this));
		// Set a listener to be invoked when the list should be refreshed.
		ILoadingLayout startLabels = pullToRefreshList
				.getLoadingLayoutProxy();
		startLabels.setPullLabel(getStringById(R.string.refresh));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(getStringById(R.string.loading_refresh));// 刷新时
		startLabels.setReleaseLabel(getStringById(R.string.loosen_refresh));
		allGroupsListView = pullToRefreshList.getRefreshableView();
		allGroupsListView.setOnItemClickListener(this);
	}

	private String getStringById(int resId) {
		return getResources().getString(resId);
	}


	@Override
	public void onClick(View v) {
		// The search button opens GroupSearchTagActivity with the user search type and group id 0;
		// the avatar broadcasts the sliding_menu_state action with isShow set to 1 to any receiver
		// registered for it.
		int viewId = v.getId();
		if (viewId == R.id.imgbtn_search) {
			Intent intent = new Intent();
			intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, GroupSearchActivity.SEARCH_TYPE_USER);
			intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, 0);
			intent.setClass(context, GroupSearchTagActivity.class);
			startActivity(intent);
		}else if (viewId == R.id.photo_layout) {
			 Intent intent = new Intent();
			 intent.setAction("sliding_menu_state");
			 intent.putExtra("isShow", 1);
			 context.sendBroadcast(intent);

		}
	}

	private void loadGroupData() {
		currentUser = UserPrefs.getUser(context);
		// Signed in means a stored user with a non-empty session token.
		if (null != currentUser && currentUser.getSession_token().length() > 0) {
			userId = currentUser.getUser_id();
		} else {
			userId = "";
		}
		// The last argument 1 selects followed groups and 0 the rest; the DAO returns the list to
		// use, so the fields are reassigned.
		myGroups = dbHelper.loadFavorGroups(database, myGroups, userId, 1);
		otherGroups = dbHelper.loadFavorGroups(database, otherGroups, userId, 0);
		unreadCountMap.clear();
		 unreadCountMap = dbHelper.getGroupOrderIndexes(database,
	       userId);

		myGroupAdapter = new GroupListAdapter(context, myGroups, this);
		otherGroupAdapter = new GroupsAdapter(context, otherGroups, this);
		myGroupListView.setAdapter(myGroupAdapter);
		myGroupListView.setOnItemLongClickListener(this);
		myGroupListView.setOnItemClickListener(this);
		// The header is added before setAdapter, which older ListView versions require; this
		// method runs only from onCreateView, so the header is added once.
		allGroupsListView.addHeaderView(headerView);
		allGroupsListView.setAdapter(otherGroupAdapter);
		allGroupsListView.setOnItemClickListener(this);
		requestGroupList();
	}

	/**
	 * Sends a GET-style request (method 0, no body) with the user id appended, or an empty id when
	 * signed out; it also refreshes userId and sessionToken, which cancelFollowGroup relies on.
	 */
	final void requestGroupList(){
		String url;
		 UserEntity currentUser = UserPrefs
				.getUser(context);
		if (null != currentUser
				&& currentUser.getSession_token().length() > 0) {
			 url ="https://api.example/bbs/v1/groups?user_id="
					+ currentUser.getUser_id();
			 userId = currentUser.getUser_id();
			 sessionToken = currentUser.getSession_token();
		} else {
			 url ="https://api.example/bbs/v1/groups?user_id=";
		}
		ApiClient client = new ApiClient(context);
		client.sendRequest(0, url, null,
				new GroupFirstResponseListener(this),
				new GroupErrorListener(this));
	}

	/**
	 * Status 1 means followed: the store is written first, then the entity moves from otherGroups
	 * to myGroups, and status 0 moves it back; List.remove matches by equals, so the entity must
	 * equal the one held in the list.
	 */
	public void updateGroupState(GroupEntity groupEntity, String userId, int status) {
		Log.d(TAG, "refreshData refreshData ");
		dbHelper.updateGroup(database, groupEntity, userId, status);
		if (status == 1) {
			myGroups.add(groupEntity);
			otherGroups.remove(groupEntity);
		} else {
			myGroups.remove(groupEntity);
			otherGroups.add(groupEntity);
		}
		otherGroupAdapter.notifyDataSetChanged();
		myGroupAdapter.notifyDataSetChanged();
		// The followed list sits inside a header of another ListView, so its height is recomputed
		// after its rows change.
		ListViewUtil.setListViewHeightBasedOnChildren(myGroupListView);

	}

	/**
	 * With no followed groups but some others, only the followed section is made visible and the
	 * divider hidden; with 0 others and 2 followed, only the all-groups section is shown; any
	 * other mix shows both sections and the divider.
	 */
	private void updateLayoutVisibility() {
		if (myGroups.size() ==0 && otherGroups.size() !=0) {
			myGroupLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.divider_line).setVisibility(View.GONE);
		} else if (otherGroups.size() ==0 && myGroups.size()!=0 ) {
			allGroupsLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.divider_line).setVisibility(View.GONE);
		} else {
			myGroupLayout.setVisibility(View.VISIBLE);
			allGroupsLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
			
			
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onResume onStart myListView");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume because the user may have signed in or out while the fragment
		// was hidden.
		currentUser = UserPrefs
				.getUser(getActivity());
		if (null != currentUser
				&& currentUser.getSession_token().length() > 0) {
			userId = currentUser.getUser_id();
			requestGroupList();
		} else {
			userId = "";
			reloadLocalGroups();
		}

		AvatarLoader.displayUserAvatar(context, currentUser, photoView);
		Log.d(TAG, "onResume myListView");
		if (myGroupListView != null) {
			Logger.debug(TAG, "myListView" + myGroupListView + " "
					+ myGroupListView);
		}
        // Sent in both branches; when signed out the URL carries an empty user id.
        requestGroupList();
	}

	/**
	 * Posts the cached userId in the body and signs it with sessionToken;
	 * CancelAttentionResponseListener receives groupEntity so the response can be tied to the
	 * group.
	 */
	void cancelFollowGroup(GroupEntity groupEntity) {
		JSONObject postJson = new JSONObject();
		try {
			postJson.put("user_id", userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Logger.debug(TAG, "attentionGroup cancelAttentionGroup response groupEntity"
				+ groupEntity.toString());

		String url= "https://api.example/bbs/v1/unfollowing_group/"
				+ groupEntity.getGroupId();
		ApiClient client = new ApiClient(context);
		client.sendSignedRequest(1, url, postJson, sessionToken,
				new CancelAttentionResponseListener(this, groupEntity),
				new AttentionErrorListener(this));
	}

	/**
	 * Registered only on myGroupListView, so it fires only for followed groups; returning true
	 * consumes the press so no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(TAG, "GroupFragment onItemLongClick"
				+ parent.getItemAtPosition(position));
		Logger.debug(TAG, "GroupFragment onItemLongClick" + position);
		final GroupEntity groupEntity = (GroupEntity) parent
				.getItemAtPosition(position);
		// A new dialog is built for each long press and the field keeps only the latest one.
		optionsDialog = new CancelAttentionDialog(context,
				 R.style.ScheduleExitDialog);
		optionsDialog.show();
		optionsDialog.findViewById(R.id.cancel_btn).setOnClickListener(
				new DismissClickListener(this));
		optionsDialog.findViewById(R.id.delete_btn).setOnClickListener(
				new AttentionClickListener(this, groupEntity));
		// The first row is on top already.
		if (position == 0) {
			optionsDialog.findViewById(R.id.set_top_btn).setVisibility(
					View.GONE);
		}
		optionsDialog.findViewById(R.id.set_top_btn).setOnClickListener(
				new GroupActionClickListener(this, groupEntity));
		
		return true;
	}

	/**
	 * This uses the currentUser read in loadGroupData or the last onResume. A signed-out
	 * user is sent to the login check instead.
	 */
	final void removeGroup(GroupEntity groupEntity) {
		if (null != currentUser
				&& currentUser.getSession_token().length() > 0) {
			// The store is reordered first and the lists are then reloaded from it, so the
			// in-memory order follows the store.
			dbHelper.moveFavorToFirst(database, myGroups, groupEntity,
					userId);
			reloadLocalGroups();
		}else{
			CommonUtils.ensureLoggedIn(context);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	
	 /**
	  * Clears and reloads both lists from the store, then hands them to the adapters with
	  * setGroups, because the DAO may return list objects other than the ones the adapters hold;
	  * it needs the adapters that loadGroupData creates.
	  */
	 final void reloadLocalGroups(){
		 	myGroups.clear();
			otherGroups.clear();
			myGroups = dbHelper
					.loadFavorGroups(
							database,
							 myGroups,
							 userId, 1);
			Logger.debug(TAG, "getCurrentData myGroupList"
					+ myGroups);

			otherGroups = dbHelper
					.loadFavorGroups(
							database,
							 otherGroups,
							 userId, 0);

			Logger.debug(TAG, "getCurrentData otherGroupList"
					+ otherGroups);
			
				myGroupAdapter.setGroups(myGroups);
				otherGroupAdapter.setGroups(otherGroups);
				myGroupAdapter.notifyDataSetChanged();
				otherGroupAdapter.notifyDataSetChanged();
			ListViewUtil.setListViewHeightBasedOnChildren(myGroupListView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(TAG, "GroupFragment onItemClick"
				+ parent.getItemAtPosition(position));

		// The header row added without data yields a null item, so tapping it opens nothing.
		if (null != parent.getItemAtPosition(position)) {
			GroupEntity tmpEntity = (GroupEntity) parent
					.getItemAtPosition(position);
			Intent intent = new Intent(context, GroupListActivity.class);
			intent.putExtra("group_id", tmpEntity.getGroupId());
			startActivity(intent);
		}

	}

	@Override
	public void onDestroyView() {
		// Unregistered before the view goes away so onPhotoChanged no longer reaches a detached
		// photoView.
		PhotoChangeReceiver.listeners.remove(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPhotoChanged() {
		 // Reads the stored user again instead of using the field, so the avatar matches the
		 // latest saved profile.
		 UserEntity currentUser = UserPrefs.getUser(context);
			AvatarLoader.displayUserAvatar(context, currentUser, photoView);
			
	}

}
