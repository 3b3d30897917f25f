/*
 * Shows a pull-to-refresh list of online fo_xiang pictures fetched in pages through PictureApi;
 * tapping one stores its url into the temple row passed in the "source" extra, and the screen then
 * closes. Loading starts in onCreate and from both pull gestures: a pull down reloads from index
 * 0, and a pull up asks for items after those already in the adapter. Results come back through
 * FoXiangLoadCallback, and showState switches between the loading, error and list views. The
 * database handle opened in initViews is used for the update on tap and is closed in onDestroy.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.adapter.SelectFoXiangAdapter;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.FoXiangChildEntity;
import cc.qualevex.fotang.entity.ImageFileInfo;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.fotang.picture.PictureApi;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelectFoXiangActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "SelectFoXiangActivity";
    private Context context;
    private View loadingView;
    private View errorView;
    private Button backButton;
    PullToRefreshListView listView;
    SelectFoXiangAdapter adapter;
    ArrayList<FoXiangChildEntity> foXiangChildren;
    private int currentPage = 1;
    private int lastPage;
    private String userId;
    /**
     * Temple row being edited, taken from the intent's "source" extra; its id and its JSON source
     * are used when a picture is picked.
     */
    private TempleEntity source;
    private UserInformationDao dbHelper;
    private SQLiteDatabase database;
    public static String ACTION_UPDATE = "UPDATE_FO_XIANG";
    public static final int REQUEST_CODE = 1;
    /**
     * The list handed to the adapter when it is constructed; initViews creates a fresh one each
     * time.
     */
    List<ImageFileInfo> foXiangList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_fo_xiang);
        context=this;
        // A user id is taken only for a signed-in user with a non-empty session token; otherwise
        // the update runs with an empty id.
        if(UserPrefs.getUser(context)!=null&&UserPrefs.getUser(context).getSession_token().length()>0){
            userId=UserPrefs.getUser(context).getUser_id();
        }else{
            userId="";
        }
        initViews();
        // reset is false, so the start index is whatever adapter.getCount reports at this point.
        refreshData(false);
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        foXiangList = new ArrayList<ImageFileInfo>();
        adapter = new SelectFoXiangAdapter(context, foXiangList);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(R.string.select_fo_xiang);
        titleView.setTextColor(Color.WHITE);
        Intent intent = getIntent();

        dbHelper = new UserInformationDao(context);
        database = dbHelper.getDbHelper().getWritableDatabase();

        // The cast needs the extra to hold a TempleEntity.
        source = (TempleEntity) (intent.getSerializableExtra("source"));
        initListView();
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        View emptyView = findViewById(R.id.empty_view);

        listView.setOnRefreshListener(this);
        // BOTH enables pull down to reload and pull up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(emptyView);
        ListView actualListView = listView.getRefreshableView();
        Logger.debug(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());

        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

        
        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error_layout);
        errorView.setOnClickListener(new SelectFoXiangClickListener(this));

        Logger.debug(TAG, "initListView showLoadingOrError ");
        // The list stays hidden behind the loading view until showState is called again.
        showState(true, false);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // true restarts the listing from index 0.
        refreshData(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // false continues from the adapter's current count, so the next batch follows what is
        // already shown.
        refreshData(false);
    }

    private void refreshData(boolean reset) {
        loadData(reset);

    }

    /**
     * Exactly one of the three views is visible; isError wins over requesting, so (true, true)
     * shows the error view.
     */
    final void showState(boolean requesting, boolean isError) {
        if (isError) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else if (requesting) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        ImageFileInfo ka = (ImageFileInfo) adapterView.getItemAtPosition(position);
        Log.d(TAG, "ka.url=" + ka.url);
        Gson gson = new Gson();
        // The row's source column holds JSON that Gson maps into XianZongSource, which goes to the
        // DAO together with the row id, the picked url and the user id.
        XianZongSource xianZongSource = gson.fromJson(source.getSource(), XianZongSource.class);
        dbHelper.updateXianZongSource(database, source.getId(), ka.url, xianZongSource, userId);

        // Closes right after the update; no result is set for the caller here.
        finish();
    }

    public void loadData(boolean reset) {
        int startIndex;
        // Example: with 20 items shown, a pull up requests from index 20, while a pull down
        // requests from 0.
        if (reset) {
            startIndex = 0;
        } else {
            startIndex = adapter.getCount();
        }
        PictureApi pictureApi = new PictureApi(context);
        // The request completes asynchronously; FoXiangLoadCallback is given this activity and the
        // same reset flag.
        pictureApi.loadOnlinePictures(startIndex, "fo_xiang", new FoXiangLoadCallback(this, reset));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
        dbHelper.close();
    }

}
