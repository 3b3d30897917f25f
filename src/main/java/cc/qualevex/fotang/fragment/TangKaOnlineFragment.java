package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
import android.annotation.SuppressLint;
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
import cc.qualevex.fotang.TangKaOnlineActivity;
import cc.qualevex.fotang.adapter.TangKaListAdapter;
import cc.qualevex.fotang.entity.FoXiangChildEntity;
import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.fotang.picture.OnlinePictureCallback;
import cc.qualevex.fotang.picture.PictureApi;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists online tang ka pictures of one type. Pulling down reloads from the start, and pulling up
 * appends the next batch after the rows already shown.
 */
@SuppressLint("NewApi")
public class TangKaOnlineFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String logTag = TangKaOnlineFragment.class
            .getSimpleName();

    TangKaListAdapter adapter;
    List<ImageFileRecord> items;

    private View loadingView;
    private View errorView;
    PullToRefreshListView pullRefreshList;
    private Context context;
    private int tangKaType = 1;
    ArrayList<FoXiangChildEntity> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle arg = getArguments();
        // The type comes from the "type" argument and defaults to -1. Only types 1 to 5 have a
        // category code in loadData; any other type sends a null category.
        tangKaType = arg.getInt("type", -1);
        Logger.debug(logTag, "mTangKaType = " + tangKaType);
        items = new ArrayList<ImageFileRecord>();
        // The adapter is built on this same list object. Callbacks change items in place and then
        // notify the adapter.
        adapter = new TangKaListAdapter(getActivity(), items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tang_ka_online_fragment_layout,
                container, false);
        initListView(view);
        // The first load appends. The adapter is still empty here, so the offset is 0.
        loadData(false);
        return view;
    }

    private void initListView(View view) {
        pullRefreshList = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        View emptyView = view.findViewById(R.id.empty_view);
        pullRefreshList.setOnRefreshListener(this);
        // BOTH enables both gestures: pulling down calls onPullDownToRefresh and pulling up calls
        // onPullUpToRefresh.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setEmptyView(emptyView);
        ListView actualListView = pullRefreshList.getRefreshableView();
        Logger.debug(logTag,
                "actualListView.getDividerHeight()="
                        + actualListView.getDividerHeight());
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);

        loadingView = view.findViewById(R.id.loading_layout);
        errorView = view.findViewById(R.id.error_layout);
        errorView.setOnClickListener(new TangKaOnlineRetryListener(this));
        Logger.debug(logTag, "initListView showLoadingOrError ");
        // The list stays hidden behind the loading view until a result switches the state.
        updateViewState(true, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A refresh requests from offset 0, and the callback clears the old rows before adding the
        // new ones.
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A pull-up requests from the current row count. For example, with 20 rows shown the next
        // request starts at 20.
        loadData(false);
    }

    /**
     * Exactly one of the loading view, the error view and the list is visible. The error state
     * wins when both flags are true.
     */
    final void updateViewState(boolean loading, boolean error) {
        if (error) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
            return;
        }
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        pullRefreshList.setVisibility(View.VISIBLE);
    }

    void loadData(final boolean refresh) {
        // The offset sent to the server is 0 on refresh and the number of rows already shown
        // otherwise.
        int size = refresh ? 0 : adapter.getCount();
        PictureApi picApi = new PictureApi(context);

        // maps the tang ka type to the category code of the request
        HashMap<Integer, String> cateMap = new HashMap<Integer, String>();
        cateMap.put(1, "ss");
        cateMap.put(2, "bz");
        cateMap.put(3, "hf");
        cateMap.put(4, "kx");
        cateMap.put(5, "sr");
        // The callback carries the refresh flag so it knows whether to replace or append rows.
        OnlinePictureCallback callback = new TangKaOnlineLoadCallback(this, refresh);
        picApi.loadOnlinePictures(size, cateMap.get(tangKaType), callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume onResume");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ImageFileRecord ka = (ImageFileRecord) parent
                .getItemAtPosition(position);
        Log.d(logTag, "ka.url=" + ka.url);
        // The host activity must be a TangKaOnlineActivity, or this cast throws.
        TangKaOnlineActivity activity = (TangKaOnlineActivity) getActivity();
        activity.startCrop("http", ka.url);
    }

}
