/*
 * Shows the groups and the users that one user follows, in two lists fed by a single user_follow
 * request. onCreateView reads userId from the arguments, builds both adapters over the groups and
 * followers lists, adds a footer to each list and sends the first request. FollowResponseListener
 * fills both lists from each answer and stores boundary, which loadFollowData adds to the next
 * request. Both footers call loadFollowData too. A FollowRefreshReceiver registered in onStart
 * listens for FoApp.IS_REFLESH.
 */
package cc.qualevex.falv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.falv.R;
import cc.qualevex.falv.UserCenter;
import cc.qualevex.falv.adapter.FollowerListAdapter;
import cc.qualevex.falv.adapter.GroupListAdapter;
import cc.qualevex.falv.beans.FollowEntity;
import cc.qualevex.falv.beans.FollowerEntity;
import cc.qualevex.falv.beans.GroupsEntity;
import cc.qualevex.falv.view.mListview;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

public class FollowFragment extends BaseFragment {
	mListview groupList;
	mListview falvList;
	View rootView;
	View middleLine;
	private View headerView;
	Context context;
	private ApiClient httpClient;
	private UserEntity user;
	FollowEntity followEntity;
	ArrayList<GroupsEntity> groups;
	ArrayList<FollowerEntity> followers;
	Gson gson;
	GroupListAdapter groupAdapter;
	FollowerListAdapter followerAdapter;
	UserCenter userCenter;
	TextView groupMoreFooter;
	TextView followerMoreFooter;
	/**
	 * Assigned in onCreateView, so it refers to whichever FollowFragment built its view last.
	 */
	public static FollowFragment instance;
	String pendingUrl;
	String tag = FollowFragment.class.getSimpleName();
	/**
	 * Cursor taken from the last answer. While it is 0, loadFollowData sends no boundary
	 * parameter.
	 */
	long boundary = 0;
	private String userId;

	public FollowFragment() {
	};

	@SuppressLint("ValidFragment")
	public FollowFragment(String userId) {
		super();
		this.userId = userId;
		Bundle args = new Bundle();
		args.putString("userId", userId);
		setArguments(args);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.follow_fragment_layout, null);
		context = getActivity();
		// A fragment the system recreates has only its arguments.
		userId = getArguments().getString("userId");
		user = UserPrefs.getUser(context);
		// initViews must run before the footers and adapters are attached, because it looks up
		// groupList and falvList.
		initViews();
		// These lists are created before the adapters because the adapters are built on them, and
		// FollowResponseListener fills the same instances.
		groups = new ArrayList<GroupsEntity>();
		followers = new ArrayList<FollowerEntity>();
		httpClient = new ApiClient(context);
		gson = new Gson();
		instance = this;
		groupAdapter = new GroupListAdapter(groups, context, userId);
		// onAttach runs before onCreateView, so userCenter is already set here.
		followerAdapter = new FollowerListAdapter(followers, context, userId,
				userCenter);
		groupMoreFooter = new TextView(context);
		// Footers start with empty text. FollowResponseListener gives one the load-more label only
		// when its count is over 10, and otherwise removes it.
		groupMoreFooter.setText("");
		groupMoreFooter.setGravity(9);
		groupMoreFooter.setPadding(0, 15, 0, 15);
		groupMoreFooter.setBackgroundResource(R.color.select_tag_bg);
		followerMoreFooter = new TextView(context);
		followerMoreFooter.setText("");
		followerMoreFooter.setGravity(9);
		followerMoreFooter.setPadding(0, 15, 0, 15);
		followerMoreFooter.setBackgroundResource(R.color.select_tag_bg);

		groupMoreFooter.setOnClickListener(new FollowGroupMoreClickListener(
				this));
		followerMoreFooter
				.setOnClickListener(new FollowFollowerMoreClickListener(this));
		// The footers are added before the adapters are set.
		groupList.addFooterView(groupMoreFooter);
		falvList.addFooterView(followerMoreFooter);
		groupList.setAdapter(groupAdapter);
		falvList.setAdapter(followerAdapter);
		// This first request goes out with boundary 0, so no cursor is sent.
		loadFollowData(null);

		return rootView;

	}

	private void initViews() {
		groupList = (mListview) rootView.findViewById(R.id.follow_lv_group);
		falvList = (mListview) rootView.findViewById(R.id.follow_lv_falv);
		middleLine = rootView.findViewById(R.id.middle_line);

	}

	/**
	 * 刷新我关注的情况
	 */
	public void refreshFollowers(FollowerEntity followerEntity) {
		Logger.debug(tag, "refresh followerEntity" + followerEntity);
		followerAdapter.setFollowers(followers);
		followerAdapter.notifyDataSetChanged();
		Logger.debug(tag, "refresh followerEntity" + followers);

	}

	/**
	 * Builds the user_follow URL for userId. cur_user is added when a logged-in viewer looks at
	 * another user, and boundary is added when it is positive. For example, viewer 7 looking at
	 * user 9 with boundary 30 gives ?user_id=9&cur_user=7&boundary=30.
	 */
	void loadFollowData(final String type) {
		String url = "";
		if (user != null) {
			// A viewer looking at their own list sends no cur_user.
			if (user.getUser_id().equals(userId)) {
				url = "http://api.service.example/ucenter/v1/user_follow" + "?" + "user_id=" + userId;
			} else {
				url = "http://api.service.example/ucenter/v1/user_follow" + "?" + "user_id=" + userId
						+ "&cur_user=" + user.getUser_id();
			}
		} else {
			url = "http://api.service.example/ucenter/v1/user_follow" + "?" + "user_id=" + userId;
		}
		Logger.debug("follow_tag", url);
		// boundary is joined with & because every branch above already starts the query with
		// user_id.
		if (boundary > 0) {
			url += "&boundary=" + boundary;
		}
		Logger.debug(tag, "getFollowData response url 3" + url);
		httpClient.sendRequest(0, url, null,
				new FollowResponseListener(this),
				new FollowErrorListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public BroadcastReceiver reflshReceiver = new FollowRefreshReceiver(this); // 定义一个触发接受广播的实例

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(FoApp.IS_REFLESH);
		// The receiver stays registered on this context until onDestroy unregisters it.
		context.registerReceiver(reflshReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/** 我们自己注册的广播接收，最后要自己来销毁 */
		context.unregisterReceiver(reflshReceiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a UserCenter, or this cast throws ClassCastException.
		userCenter = ((UserCenter) getActivity());
	}

}
