/*
 * Shows a pull-to-load list of official share entries requested through ApiClient. Each request
 * carries the boundary value and is only sent while refreshEnabled is non-zero; the response and
 * error handlers are given this fragment. Pulling up at the list's end fires
 * CourseOfficalShareRefreshListener. updateEmptyView switches between the list and an empty-state
 * text by the size of shareEntries, and tapping a row opens CourseShareDetailActivity with that
 * entry.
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
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CourseOfficalShareFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    // ==========================================================================
    // Fields
    // ==========================================================================
    
    CourseShareAdapter shareAdapter;
	ArrayList<CourseShareEntity> shareEntries;
    
	Context context;
    private View rootView;
    
    String logTag = CourseOfficalShareFragment.class.getSimpleName();
    
    PullToRefreshListView pullListView;
    private ListView listView;

    private TextView emptyView;
	private ApiClient requestClient;
	/**
	 * Sent as the boundary query parameter of each request; starts at 0.
	 */
	long boundary = 0L;
	/**
	 * Any non-zero value lets fetchOfficialRituals send; 0 suppresses the request.
	 */
	int refreshEnabled = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //bind views
        rootView = inflater.inflate(R.layout.course_offical_share_fragment, container, false);
        emptyView = (TextView)rootView.findViewById(R.id.tv_empty);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        //set adapter
        context = getActivity();
        // Must come before setAdapter below, because it is what assigns listView from the
        // pull-to-refresh widget.
        setupPullToRefresh();
        // Starts empty; updateEmptyView treats size 0 as nothing to show.
        shareEntries = new ArrayList<CourseShareEntity>();
        shareAdapter = new CourseShareAdapter(context,shareEntries,0);
        listView.setAdapter(shareAdapter);
        listView.setOnItemClickListener(this);
        requestClient = new ApiClient(context);
        fetchOfficialRituals();
        return rootView;
    }
    
    final void fetchOfficialRituals() {
		String url="http://api.example/kesong/v1/official_rituals?boundary="+boundary;
    	Logger.debug(logTag,"refreshDataBase refreshDataBase "+url);
    	// When refreshEnabled is 0 nothing is sent and neither handler runs.
    	if(refreshEnabled != 0){
    		requestClient.sendRequest(0,url, null, new CourseOfficalShareResponseHandler(this),new CourseOfficalShareErrorHandler(this));
    	}
	};
	
	final void updateEmptyView() {
		// Zero entries hide the list and show the empty text; one or more do the opposite.
		if (shareEntries.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void setupPullToRefresh() {
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// Set a listener to be invoked when the list should be refreshed.
		pullListView.setOnRefreshListener(new CourseOfficalShareRefreshListener(this));
		// Only pulling up at the end of the list triggers a refresh; pulling down at the top does
		// nothing.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy();
		endLabels.setPullLabel(getResources().getString(R.string.course_pull_up_refresh));// 刚下拉时，显示的提示
		endLabels.setRefreshingLabel(getResources().getString(R.string.course_refreshing));// 刷新时
		endLabels.setReleaseLabel(getResources().getString(R.string.course_pull_up_load));// 下来达到一定距离时，显示的提示

		// The inner ListView gets the adapter and click listener; the wrapper handles the pull
		// gesture.
		listView = pullListView.getRefreshableView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one to index shareEntries: position 1 opens
		// shareEntries.get(0).
		CourseShareEntity mShareEntity =shareEntries.get(position-1);
		Intent intent = new Intent(context,CourseShareDetailActivity.class);
	    intent.putExtra("courseShareEntity", mShareEntity);
	    // The "type" extra is set to "offical", spelled as the literal reads.
	    intent.putExtra("type", "offical");
	    startActivity(intent);
	}
}
