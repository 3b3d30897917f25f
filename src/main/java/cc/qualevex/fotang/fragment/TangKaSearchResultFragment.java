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
import cc.qualevex.fotang.TangKaOnlineSearchActivity;
import cc.qualevex.fotang.adapter.TangKaListAdapter;
import cc.qualevex.fotang.entity.FoXiangChildEntity;
import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.fotang.picture.OnlinePictureCallback;
import cc.qualevex.fotang.picture.PictureApi;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows online tang ka search results for one keyword. Only pulling up from the end of the list is
 * enabled.
 */
@SuppressLint("NewApi")
public class TangKaSearchResultFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * This search type is sent with every search request made here.
     */
    private static final String searchType = "tk";
    private static final String logTag = TangKaSearchResultFragment.class
            .getSimpleName();
    PullToRefreshListView pullRefreshList;
    TangKaListAdapter adapter;
    List<ImageFileRecord> items;
    private String keyWord;
    private View loadingView;
    private View errorView;
    private Context context;
    ArrayList<FoXiangChildEntity> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keyword comes from the "key_word" argument and stays null when the fragment has
            // no arguments.
            keyWord = bundle.getString("key_word");
        }
        items = new ArrayList<ImageFileRecord>();
        adapter = new TangKaListAdapter(getActivity(), items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.tang_ka_search_result_fragment_layout,
                container, false);
        initListView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(false);
    }

    private void initListView(View view) {
        pullRefreshList = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        View emptyView = view.findViewById(R.id.empty_view);
        pullRefreshList.setOnRefreshListener(this);
        // PULL_FROM_END allows only the pull-up gesture. The single-callback OnRefreshListener is
        // used, so every pull arrives in onRefresh.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshList.setEmptyView(emptyView);
        ListView actualListView = pullRefreshList.getRefreshableView();
        Logger.debug(logTag,
                "actualListView.getDividerHeight()="
                        + actualListView.getDividerHeight());
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);
        // Any touch on the list hides the soft keyboard left open by the search box.
        actualListView.setOnTouchListener(new TangKaSearchTouchListener(this));

        loadingView = view.findViewById(R.id.loading_layout);
        errorView = view.findViewById(R.id.error_layout);
        errorView.setOnClickListener(new SearchClickListener(this));
        Logger.debug(logTag, "initListView showLoadingOrError ");
        // The list stays hidden behind the loading view until a result switches the state.
        updateViewState(true, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A pull-up reloads with refresh false, so the callback keeps the rows already shown.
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

    void loadData(boolean refresh) {
        int size = refresh ? 0 : adapter.getCount();
        PictureApi picApi = new PictureApi(context);
        // The callback carries the refresh flag so it knows whether to replace or append rows.
        OnlinePictureCallback callback = new SearchResultCallback(this, refresh);
        picApi.searchOnlinePictures(size, searchType, keyWord, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ImageFileRecord ka = (ImageFileRecord) parent
                .getItemAtPosition(position);
        Log.d(logTag, "ka.url=" + ka.url);
        // The host activity must be a TangKaOnlineSearchActivity, or this cast throws.
        TangKaOnlineSearchActivity activity = (TangKaOnlineSearchActivity) getActivity();
        activity.startCropActivity("http", ka.url);
    }

}
