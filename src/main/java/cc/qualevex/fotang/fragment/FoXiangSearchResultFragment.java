/*
 * Shows search-result records in a pull-to-refresh list that pulls only from the end, with
 * separate loading, error and list views, and opens a crop screen for a tapped record. The results
 * list starts empty and is handed to TangKaListAdapter. The view starts in the loading state, and
 * setLayoutState decides which of the three views is visible. Touch events on the list and taps on
 * the error view go to listener objects that receive this fragment.
 */
package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.fotang.TangKaOnlineSearchActivity;
import cc.qualevex.fotang.adapter.TangKaListAdapter;
import cc.qualevex.fotang.entity.FoXiangChildEntity;
import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FoXiangSearchResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String LOG_TAG = TangKaSearchResultFragment.class.getSimpleName();
	private static final String FO_XIANG_TYPE="fo_xiang";
	private List<ImageFileRecord> results;
	private ArrayList<FoXiangChildEntity> childs;

	private PullToRefreshListView pullRefreshList;
	private TangKaListAdapter resultAdapter;
	
	private View loadingLayout;
	private View errorLayout;
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		getArguments();
		results = new ArrayList<ImageFileRecord>();
		// The adapter keeps the results list passed here, so it starts with no rows.
		resultAdapter = new TangKaListAdapter(getActivity(), results);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tang_ka_search_result_fragment_layout, container, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initViews(View view) {
		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		View emptyView = view.findViewById(R.id.empty_view);
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The empty view replaces the list while the adapter has no rows.
		pullRefreshList.setEmptyView(emptyView);
		ListView actualListView = pullRefreshList.getRefreshableView();
		Logger.debug(LOG_TAG, "actualListView.getDividerHeight()="
				+ actualListView.getDividerHeight());
		actualListView.setAdapter(resultAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		actualListView.setOnTouchListener(new FoXiangResultTouchListener(this));
		
		loadingLayout = view.findViewById(R.id.loading_layout);
		errorLayout = view.findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new FoXiangResultRetryListener(this));
		
		Logger.debug(LOG_TAG, "initListView showLoadingOrError ");
		// The screen opens in the loading state and stays there until setLayoutState is called
		// again.
		setLayoutState(true, false);
	}
	

	/**
	 * Stamps the current date and time as the last-updated label and ends the refresh; it loads
	 * nothing.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		refreshView.onRefreshComplete();
	}
	
	/**
	 * Shows exactly one of the error, loading and list views. isError takes priority over
	 * isLoading: (true, true) shows the error view, and (false, false) shows the list.
	 */
	final void setLayoutState(boolean isLoading, boolean isError) {
		if (isError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			pullRefreshList.setVisibility(View.GONE);
		} else if (isLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The record is looked up through the parent, so any header rows added by the list don't
		// shift the index.
		ImageFileRecord ka = (ImageFileRecord) parent.getItemAtPosition(position);
		// The host activity must be TangKaOnlineSearchActivity, because the record's url is passed
		// to its startCropActivity with "http" as the first argument.
		Log.d(LOG_TAG, "ka.url=" + ka.url);
		((TangKaOnlineSearchActivity)getActivity()).startCropActivity("http", ka.url);
	}

}
