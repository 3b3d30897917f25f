/*
 * Lists courses that friends have shared, fetched from a remote endpoint with a boundary query
 * parameter, in a pull-up list. onCreateView wires the list, builds the adapter over the shares
 * list and issues the first request. Pulling up at the end goes through
 * CourseFriendsShareRefreshListener. The response and error handlers receive this fragment.
 * updateEmptyState switches between the list and an empty-state label by the size of shares, and
 * tapping a row opens that share's detail screen.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.book.CourseShareDetailActivity;
import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.widget.CourseShareAdapter;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CourseFriendsShareFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	Context context;
	PullToRefreshListView pullToRefreshList;
	private View rootView;
	private TextView emptyView;
	private ListView listView;
	CourseShareAdapter adapter;
	ArrayList<CourseShareEntity> shares;
	private ApiClient client;
	String tag = CourseFriendsShareFragment.class.getSimpleName();
	/**
	 * Sent as the boundary query parameter; it starts at 0 for the first request.
	 */
	long boundary = 0;
	/**
	 * Any non-zero value lets requestShares send; zero suppresses further requests.
	 */
	int shouldRequest = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.course_friends_share_fragment, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		context = getActivity();
	
		// Must run before setAdapter below, because it is what assigns listView.
		setupRefreshList();
		shares = new ArrayList<CourseShareEntity>();
		adapter = new CourseShareAdapter(context, shares, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		client = new ApiClient(context);
		requestShares();
		
		return rootView;
	}

	final void requestShares() {
		Logger.debug(tag, "refreshDataBase refreshDataBase " + AppConstants.OSS_USERFACE_BASE_URL	+ "?boundary=" + boundary);
		// With shouldRequest at 0, nothing is sent and neither handler is called.
		if (shouldRequest != 0) {
			// The boundary is appended to the query string, so boundary 0 requests the path ending
			// in ?boundary=0.
			client.sendRequest(0, "http://api.books.example/kesong/v1/rituals?boundary=" + boundary, null,
					new CourseFriendsShareResponseHandler(this), new CourseFriendsShareErrorHandler(this));
		}
	}

	final void updateEmptyState() {
		// An empty list hides the ListView and shows the empty label; otherwise the reverse.
		if (shares.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void setupRefreshList() {
		pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		pullToRefreshList.setOnRefreshListener(new CourseFriendsShareRefreshListener(this));
		// Only pulling up at the list's end triggers a refresh, and the labels below describe that
		// pull-up.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ILoadingLayout startLabels = pullToRefreshList.getLoadingLayoutProxy();
		startLabels.setPullLabel(getResources().getString(R.string.course_pull_up_refresh));
		startLabels.setRefreshingLabel(getResources().getString(R.string.course_refreshing));
		startLabels.setReleaseLabel(getResources().getString(R.string.course_pull_up_load));
		listView = pullToRefreshList.getRefreshableView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one before indexing shares, so position 1 opens the
		// first share.
		CourseShareEntity entity = shares.get(position - 1) ;
		Intent intent = new Intent(context, CourseShareDetailActivity.class);
		intent.putExtra("courseShareEntity", entity);
		// The detail screen receives type "per" along with the whole entity.
		intent.putExtra("type", "per");
		startActivity(intent);
	}

}
