/*
 * Shows one of three user center panes, chosen by the int type argument. 0 or 1 shows a
 * pull-to-refresh list with a trends or collect adapter, and 2 shows the follow layout. Any other
 * value changes neither layout's visibility. The fragment must be created with arguments, because
 * onCreateView reads type from them before initViews uses it.
 */
package cc.qualevex.falv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.falv.R;
import cc.qualevex.falv.adapter.TrendsListAdapter;
import cc.qualevex.falv.adapter.UserCenterCollectAdapter;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserCenterFragment extends BaseFragment {

	private View rootView;
	private Context context;

	private LinearLayout trendsOrCollectLayout;
	private LinearLayout followLayout;

	private PullToRefreshListView pullRefreshList;
	private ListView listView;

	private TrendsListAdapter listAdapter;
	private UserCenterCollectAdapter collectAdapter;

	private static final String TAG = "UserCenterFragment";
	/**
	 * Values of the type argument. Each selects which layout initViews makes visible.
	 */
	private static final int TYPE_TRENDS = 0;
	private static final int TYPE_COLLECT = 1;
	private static final int TYPE_FOLLOW = 2;

	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.user_center_fragment, null);
		context = getActivity();
		Bundle bundle = this.getArguments();
		// Bundle.getInt returns 0 when type is absent, which selects the trends pane.
		type = bundle.getInt("type");
		Logger.debug("UserCenterFragment", "i=" + bundle.getInt("type"));
		initViews();
		return rootView;
	}

	private void initViews() {
		trendsOrCollectLayout = (LinearLayout) rootView
				.findViewById(R.id.trends_or_collect);
		followLayout = (LinearLayout) rootView.findViewById(R.id.follow);
		if (type == TYPE_TRENDS || type == TYPE_COLLECT) {
			trendsOrCollectLayout.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.GONE);
			initPullRefreshList();
		} else if (type == TYPE_FOLLOW) {
			trendsOrCollectLayout.setVisibility(View.GONE);
			followLayout.setVisibility(View.VISIBLE);
			initFollowLayout();
		}
	}

	private void initFollowLayout() {

	}

	@SuppressWarnings("unchecked")
	private void initPullRefreshList() {
		pullRefreshList = (PullToRefreshListView) trendsOrCollectLayout
				.findViewById(R.id.pull_refresh_list);
		// Only a pull at the end of the list fires the listener, so new items load at the bottom
		// rather than by a refresh at the top.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Pull events go to UserCenterPullListener, which is given this fragment.
		pullRefreshList.setOnRefreshListener(new UserCenterPullListener(this));
		// The adapter goes on the inner ListView that PullToRefreshListView wraps, not on the
		// wrapper itself.
		ListView listView = pullRefreshList.getRefreshableView();
		// type 1 gets the collect adapter, and type 0 falls through to the trends adapter.
		if (type == TYPE_COLLECT) {
			collectAdapter = new UserCenterCollectAdapter(context);
			listView.setAdapter(collectAdapter);
		} else {
			listAdapter = new TrendsListAdapter(context);
			listView.setAdapter(listAdapter);
		}
		listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
}
