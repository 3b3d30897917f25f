/*
 * Shows one course's chapters in a pull-to-refresh list, fetched from the cloud table "course_ch"
 * ten at a time in ascending "sort" order. A loading view, an error view and the list are shown
 * one at a time. Each fetched page goes through ChapterLoadTask, which sets status 2 on chapters
 * whose encoded URL matches an entry of the download manager, before appending them to the shared
 * list. Tapping a row marks the chapter with status 1 and submits a ChapterDownloadRunnable to a
 * five-thread pool; the runnable is given the handler, whose messages redraw the list. A tap on
 * the error view or a reported nonzero network state reloads from the first page, and the pool is
 * shut down in onDestroy.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.book.model.Chapter;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.AppUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 每一本的章节列表
 */
@SuppressLint("NewApi")
public class OnlineChapterActivity_o1 extends Activity implements AdapterView.OnItemClickListener,
        NetBroadcastReceiver.NetworkChangeListener {
    static final String TAG = OnlineChapterActivity_o1.class.getSimpleName();
    /**
     * Kept as a field so that pull-to-refresh, the error view and network changes can reload the
     * same course.
     */
    int courseId;
    /**
     * Shared list behind the adapter. A reset load clears it, and ChapterLoadTask appends to it.
     */
    List<Chapter> chapters;
    ChapterListAdapter adapter;
    private String courseTitle;
    private DownloadManager downloadService;
    PullToRefreshListView listView;

    private View loadingView;
    private View errorView;

    /**
     * Fixed pool of MAX_DOWNLOAD_THREADS (5) workers; further submissions wait in its queue. The
     * constant can be read before its declaration because it is a compile-time constant.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(MAX_DOWNLOAD_THREADS);
    private static final int MAX_DOWNLOAD_THREADS = 5;

    // Refreshes the list when a download task reports progress
    private Handler handler = new Handler() {
        // Any message, whatever its contents, just redraws the list. The Handler is bound to the
        // looper of the thread that creates the activity, so worker threads can post to it.
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_chapter_layout);
        downloadService = DownloadService.getDownloadManager(getApplicationContext());
        Intent intent = getIntent();
        courseId = intent.getIntExtra("course_id", 0);
        courseTitle = intent.getStringExtra("course_title");
        Logger.debug(TAG, "course id = " + courseId + " mCourseTitle=" + courseTitle);
        setupTitleBar();
        setupViews();
        // The loading view is shown before the first request, which then switches to the list or
        // the error view.
        updateVisibility(true, false);
        loadChapters(courseId, true);
    }

    /**
     * Setup custom TitleBar layout
     */
    private void setupTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(courseTitle);
        Button rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.ke_song_ji);
    }

    private void setupViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull loads the next page, skipping the chapters already shown.
                loadChapters(courseId, false);
            }
        });
        // Only pulling from the end of the list triggers a load.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        ListView lv = listView.getRefreshableView();
        // The list must exist before the adapter, whose getCount reads it.
        chapters = new ArrayList<>();
        adapter = new ChapterListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error_layout);
        errorView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error view shows the loading view and retries the first page.
                updateVisibility(true, false);
                loadChapters(courseId, true);
            }
        });
    }

    /**
     * showError takes priority: (true, true) shows the error view, and (false, false) shows the
     * list.
     */
    private void updateVisibility(boolean showLoading, boolean showError) {
        if (showError) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void loadChapters(int courseId, final boolean reset) {
        List<String> courseIds = new ArrayList<>(1);
        courseIds.add(String.valueOf(courseId));
        AVQuery<AVObject> query = new AVQuery<>("course_ch");
        // Pages hold 10 rows. A reset starts at 0; otherwise the skip is the current row count, so
        // with 20 rows shown the next request returns rows 21 to 30.
        query.setLimit(10);
        query.setSkip(reset ? 0 : adapter.getCount());
        query.whereContainedIn("tid", courseIds);
        query.whereEqualTo("status", 1);
        // A fixed ascending order gives paging by skip a stable sequence across requests.
        query.orderByAscending("sort");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (reset) {
                        // On a reset the old chapters are dropped here. The new page is appended
                        // later by ChapterLoadTask, so the list is briefly empty.
                        chapters.clear();
                    }
                    List<Chapter> loaded = new ArrayList<>();
                    for (AVObject obj : list) {
                        loaded.add(Chapter.fromAVObject(obj));
                    }
                    adapter.notifyDataSetChanged();
                    // Ends the pull indicator whether this was a reset or a next-page load.
                    listView.onRefreshComplete();
                    updateVisibility(false, false);
                    new ChapterLoadTask(loaded).execute();
                } else {
                    // A failed reset load replaces everything with the error view. A failed next
                    // page only shows a toast and keeps the rows already loaded.
                    if (reset) {
                        updateVisibility(false, true);
                    } else {
                        AppUtils.showToastResId(OnlineChapterActivity_o1.this, R.string.no_network);
                        listView.onRefreshComplete();
                    }

                }
            }
        });
    }

    public void onTestButtonClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter item = (Chapter) parent.getItemAtPosition(position);
        Logger.debug(TAG, "onListItemClick  info.getStatus()=" + item.status + " info.url=" + item.url);

        // Nothing happens when the SD card check fails.
        if (FileUtils.checkSdCardMounted(this)) {
            if (!FoApp.isNetworkAvailable()) {
                AppUtils.showToastResId(this, R.string.no_network);
            } else {
                // Status 1 is set before the download starts, so the redraw below hides this row's
                // download button.
                item.status = 1;
                // The runnable gets the handler so it can trigger list redraws from its worker
                // thread.
                executor.submit(new ChapterDownloadRunnable(this, item, courseTitle, downloadService, handler));
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onBackButtonClick(View v) {
        finish();
    }

    public void handleRightButton(View v) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("cc.qualevex.falv", "cc.qualevex.falv.MainActivity"));
        // Passes select_item 3 to the started activity.
        intent.putExtra("select_item", 3);
        startActivity(intent);
        finish();
    }

    @SuppressWarnings("rawtypes")
    class ChapterListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public ChapterListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated against the parent without attaching, so the row gets layout params
                // suited to the list.
                convertView = inflater.inflate(R.layout.online_chapter_item, parent, false);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.chapter_type);
                holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
                holder.authorView = (TextView) convertView.findViewById(R.id.chapter_author);
                holder.courseView = (TextView) convertView.findViewById(R.id.course_name);
                holder.downloadButton = (Button) convertView.findViewById(R.id.download_btn);
                holder.statusView = (TextView) convertView.findViewById(R.id.status_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Chapter chapterItem = (Chapter) chapters.get(position);
            holder.nameView.setText(chapterItem.title);
            holder.authorView.setText(chapterItem.author);
            holder.courseView.setText(courseTitle);
            // Status -1 shows only the download button; any other status shows only the status
            // text. The button has no listener here, so downloads start from onItemClick.
            boolean isUnDownload = chapterItem.status == -1;

            Logger.debug(TAG, "unDownload=" + isUnDownload + " position=" + position + " chapter=" + chapterItem.toString());

            holder.statusView.setVisibility(isUnDownload ? View.GONE : View.VISIBLE);
            holder.downloadButton.setVisibility(isUnDownload ? View.VISIBLE : View.GONE);
            int type = chapterItem.isPic;
            // An isPic value of 1 picks chapter_type_audio; other values pick chapter_type_pic.
            holder.typeIcon.setImageResource(type == 1 ? R.drawable.chapter_type_audio : R.drawable.chapter_type_pic);

            return convertView;
        }

        class ViewHolder {
            public ImageView typeIcon;
            public TextView nameView;
            public TextView authorView;
            public TextView courseView;
            public TextView statusView;
            public Button downloadButton;
        };
    }

    /***
     * 读取 status
     */
    class ChapterLoadTask extends AsyncTask<Void, Void, List<Chapter>> {
        /**
         * Shadows the outer list and holds the page just fetched until it is appended.
         */
        private List<Chapter> chapters;

        public ChapterLoadTask(List<Chapter> list) {
            this.chapters = list;
            Logger.debug(TAG, "QueryTask");
        }

        protected List<Chapter> doInBackground(Void... params) {
            Logger.debug(TAG, "doInBackground");
            int count = downloadService.getDownloadInfoCount();
            Logger.debug(TAG, "doInBackground count=" + count);
            // For each download info, the first chapter with the same encoded URL gets status 2.
            // The info's state is only logged, so an entry in any state counts, and unmatched
            // chapters keep their fetched status.
            for (int i = 0; i < count; i++) {
                DownloadInfo item = downloadService.getDownloadInfo(i);
                String url = item.getDownloadUrl();
                Logger.debug(TAG, "doInBackground info.getState().toString()=" + item.getState().toString());
                for (int j = 0; j < chapters.size(); j++) {
                    Chapter chapterItem = chapters.get(j);
                    String chapterUrl = AppUtils.encodeUrlPath(chapterItem.url);
                    Logger.debug(TAG, "doInBackground chapterUrl=" + chapterUrl);
                    if (url.equals(chapterUrl)) {
                        chapterItem.status = 2;
                        break;
                    }
                }
            }
            return chapters;
        }

        @Override
        protected void onPostExecute(List<Chapter> result) {
            showChapters(result);
        }

        protected void showChapters(List<Chapter> result) {
            Logger.debug(TAG, "onPostExecute");
            // Runs on the main thread. An empty page appends nothing and skips the redraw, which
            // is also what a pull past the last chapter produces.
            if (result != null && result.size() > 0) {
                OnlineChapterActivity_o1.this.chapters.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the pool from accepting new tasks; downloads already submitted keep running.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkChanged() {
        // Any nonzero network state reloads from the first page and discards the pages loaded so
        // far.
        if (FoApp.mNetWorkState != 0) {
            loadChapters(courseId, true);
        }
    }
}
