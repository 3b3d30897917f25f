/*
 * Shows one user's threads or favorites from the user center API in a paged list. onCreateView
 * reads userId and url from the arguments, builds the row list and the load-more footer, and sends
 * the first request, whose answer goes to DongtaiLoadListener, which creates the adapter. refresh
 * and loadMore rebuild the URL from source and userId, and their answers go to
 * DongtaiRefreshListener or DongtaiScrollListener, which reuse that adapter and the same lists.
 * The static boundary holds the paging cursor between requests. A receiver registered in onStart
 * turns FoApp.IS_REFLESH broadcasts into refreshes or further pages.
 */
package cc.qualevex.falv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.falv.R;
import cc.qualevex.falv.UserCenter;
import cc.qualevex.falv.adapter.DongtaiListAdapter;
import cc.qualevex.falv.beans.DongtaiEntity;
import cc.qualevex.falv.beans.ListsEntity;
import cc.qualevex.falv.view.MyListView1;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;

public class Dongtai extends BaseFragment implements View.OnClickListener {
	MyListView1 listView;
	ArrayList<ListsEntity> lists;
	DongtaiListAdapter adapter;
	Context context;
	View rootView;
	/**
	 * Paging cursor taken from the last answer. Because it is static, every Dongtai instance
	 * shares one value. 0 means no cursor is sent, and refresh resets it to 0.
	 */
	static long boundary = 0;
	private String userId;
	DongtaiEntity entity;
	TextView footerView;
	private ApiClient httpClient;
	/**
	 * Endpoint prefix chosen in the constructors. loadData appends userId to it, while refresh and
	 * loadMore overwrite it with the full request URL.
	 */
	private String url ="";
	/**
	 * A null or empty source selects the threads URL, and any other value selects the favor URL.
	 */
	private String source;
	private UserEntity user;
	private UserCenter userCenter;

	public Dongtai() {

	}

	@SuppressLint("ValidFragment")
	public Dongtai(String userId) {
		super();
		this.userId = userId;
		// Here source still has its default null, so this constructor picks the threads URL.
		this.url = source == null || source.length() == 0 ? "http://api.service.example/ucenter/v1/user_threads/"
				: "http://api.service.example/ucenter/v1/user_favor/";
		// The values go into the arguments because onCreateView reads userId and url back from
		// there.
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putString("url", url);
		setArguments(args);
	}

	@SuppressLint("ValidFragment")
	public Dongtai(String userId, String source) {
		this.userId = userId;
		this.source = source;
		// The same choice as above, this time made with the source that was passed in.
		this.url = source == null || source.length() == 0 ? "http://api.service.example/ucenter/v1/user_threads/"
				: "http://api.service.example/ucenter/v1/user_favor/";
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putString("url", url);
		setArguments(args);
	}

	private int mode = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		// A fragment the system recreates has only its arguments.
		userId = getArguments().getString("userId");
		url = getArguments().getString("url");
		user = UserPrefs.getUser(context);
		lists = new ArrayList<ListsEntity>();
		httpClient = new ApiClient(context);
		rootView = inflater.inflate(R.layout.fragment_dongtai, null);
		// initViews runs before loadData so that listView and footerView exist when the response
		// listener later uses them.
		initViews();
		loadData();
		listView.setOnItemClickListener(new DongtaiItemClickListener(this));
		return rootView;
	}

	private void initViews() {
		listView = (MyListView1) rootView.findViewById(R.id.lv);
		footerView = new TextView(context);
		// The footer is not attached here. DongtaiLoadListener attaches it only when the first
		// page holds 10 or more entries.
		footerView.setText("点击加载更多……");
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 15, 0, 15);
		footerView.setOnClickListener(new DongtaiMoreClickListener(this));

	}

	private void loadData() {
		// The first request carries no boundary, so it fetches the first page. For example, with
		// userId 42 the URL is the prefix followed by 42.
		httpClient.sendRequest(0, this.url + userId, null,
				new DongtaiLoadListener(this),
				new DongtaiLoadErrorListener(this));
		
	}

	@Override
	public void onClick(View v) {
	}

	public BroadcastReceiver reflshReceiver = new DongtaiReflshReceiver(this); // 定义一个触发接受广播的实例

	/**
	 * Reloads from the start. boundary is reset to 0 and the URL has no cursor, and
	 * DongtaiRefreshListener replaces the rows with the answer.
	 */
	final void refresh() {
		this.url = source == null || source.length() == 0 ? "http://api.service.example/ucenter/v1/user_threads/"
				: "http://api.service.example/ucenter/v1/user_favor/";
		this.url = this.url + userId;
		boundary = 0;
		Logger.debug("upRefresh boundary", this.url);
		httpClient.sendRequest(0, this.url, null,
				new DongtaiRefreshListener(this),
				new DongtaiRefreshErrorListener(this));
	}

	/**
	 * Asks for the page after the current cursor. With boundary 1500 the URL ends in
	 * userId?boundary=1500. With boundary 0 it has no query, so the first page comes again.
	 * DongtaiScrollListener appends the answer.
	 */
	final void loadMore() {
		this.url = source == null || source.length() == 0 ? "http://api.service.example/ucenter/v1/user_threads/"
				: "http://api.service.example/ucenter/v1/user_favor/";
		this.url = this.url + userId;
		if (boundary > 0) {
			this.url += "?boundary=" + boundary;
		}
		Logger.debug("onScroll", this.url);
		httpClient.sendRequest(0, this.url, null,
				new DongtaiScrollListener(this),
				new DongtaiScrollErrorListener(this));
	}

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
