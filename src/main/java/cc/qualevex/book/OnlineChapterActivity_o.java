/*
 * Shows the chapters of one course, fetched in the background from the cloud table "course_ch",
 * and lets the user queue a chapter for download. When the query returns, ChapterQueryTask copies
 * each chapter's saved status from the local "chapter" table, matched by encoded URL, and only
 * then appends the chapters to the shared list that the adapter reads. A row's download button
 * runs ChapterSaveTask, which inserts a table row if the URL is new and then hands the chapter to
 * the download client with this activity's listener handle. The listener writes reported statuses
 * back into the list. When a download item is deleted, the listener starts DownloadingCleanupTask,
 * which unzips the archive and marks the row with status 2.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qualevex.book.model.Chapter;
import cc.qualevex.book.model.DownloadedChapter;
import cc.qualevex.download.model.ChapterItem;
import cc.qualevex.download.model.DownloadingItem;
import cc.qualevex.download.services.DownloadCallback;
import cc.qualevex.download.services.DownloadClient;
import cc.qualevex.download.services.DownloadProgressData;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.ZipUtils;
import cc.qualevex.library.widget.WaitDialog;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 每一本的章节列表
 */
@SuppressLint("NewApi")
public class OnlineChapterActivity_o extends ListActivity {
    /**
     * Tag shared by every log call in this activity and its inner classes.
     */
    static final String TAG = OnlineChapterActivity_o.class.getSimpleName();
    /**
     * Backing list for the adapter. ChapterQueryTask appends to it, and the download listener
     * changes the status of its items in place.
     */
    private List<Chapter> chapters;
    private ChapterAdapter adapter;
    private String courseTitle;
    /**
     * Shared download client. Every request passes the listener's callback handle, so events for
     * that request arrive in ChapterDownloadListener.
     */
    private DownloadClient downloadService;
    private DownloadCallback downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_chapter_layout);
        downloadService = DownloadClient.getInstance(this);
        downloadListener = new ChapterDownloadListener();
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent to the query as course id "0".
        int courseId = intent.getIntExtra("course_id", 0);
        courseTitle = intent.getStringExtra("course_title");
        System.out.println("course id = " + courseId + " mCourseTitle=" + courseTitle);
        setupTitleBar();
        setupViews();

        // The list must exist before the adapter, because the adapter's getCount reads this field
        // directly.
        chapters = new ArrayList<>();
        adapter = new ChapterAdapter(this);
        setListAdapter(adapter);
        // Started last, after the adapter is set, so results can be appended and shown when they
        // arrive.
        loadChapters(courseId);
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

    }

    private void loadChapters(int courseId) {
        // The dialog is dismissed at the top of the callback, on success and on failure alike.
        WaitDialog.showWaitDialog(this);

        // The id is sent as a string in a one-element list, so "tid" is matched against its
        // decimal text; for example, 12 becomes "12".
        List<String> courseIds = new ArrayList<>(1);
        courseIds.add(String.valueOf(courseId));
        AVQuery<AVObject> query = new AVQuery<>("course_ch");
        query.whereContainedIn("tid", courseIds);
        // Only rows whose status column is 1 are returned.
        query.whereEqualTo("status", 1);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> objectList, AVException e) {
                WaitDialog.dismissWaitDialog();
                if (e == null) {
                    List<Chapter> loaded = new ArrayList<>();
                    for (AVObject obj : objectList) {
                        loaded.add(Chapter.fromAVObject(obj));
                    }
                    // Statuses from the local table are merged off the main thread before the
                    // chapters reach the list.
                    new ChapterQueryTask(loaded).execute();
                } else {
                    // On failure the list stays empty and the exception text is shown.
                    Toast.makeText(OnlineChapterActivity_o.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onTestButtonClick(View v) {
        // A nonzero return code from the request is treated as a failure and shown to the user.
        int code = downloadService.requestDownloadings(downloadListener.getCallbackHandle());
        if (code != 0) {
            Toast.makeText(this, "Error happened: " + code, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    public void onBackButtonClick(View v) {
        finish();
    }

    public void handleRightButton(View v) {
        Intent intent = new Intent();
        // Starts an explicit component in another package by name, then finishes this activity so
        // it does not stay on the back stack.
        intent.setComponent(new ComponentName("cc.qualevex.falv", "cc.qualevex.falv.MainActivity"));
        startActivity(intent);
        finish();
    }

    /**
     * 下载完成后的操作
     */
    class ChapterDownloadTask extends AsyncTask<DownloadedChapter, Void, String> {

        @Override
        protected String doInBackground(DownloadedChapter... params) {
            // Only the first argument is used; any further chapters passed to execute are ignored.
            DownloadedChapter chapter = params[0];
            String dir = FileUtils.getUserDirPath(OnlineChapterActivity_o.this, "/xjkj/download/");
            // The chapter's folder under the download directory. The same string is later the
            // save_path key for the database update.
            String filePath = dir + "/" + chapter.getFolderName();
            File dirFile = new File(filePath);
            // The target folder is created first so that unzip has somewhere to write.
            if (!dirFile.exists()) {
                // do create
                dirFile.mkdirs();
            }
            String onLineUrl = chapter.getUrl();
            // The file name is whatever follows the last slash; for example, "x/y/ch1.zip" gives
            // "ch1.zip". With no slash, lastIndexOf returns -1, so the whole URL is kept.
            String fileName = onLineUrl.substring(onLineUrl.lastIndexOf("/") + 1);
            Log.d(TAG, "dir=" + dir);
            Log.d(TAG, "onlineFilename=" + fileName);
            Log.d(TAG, "chapterDir.getAbsolutePath()=" + dirFile.getAbsolutePath());
            Log.d(TAG, "filePath=" + filePath);
            // The archive is expected directly in the download directory, not in the chapter
            // folder, and is extracted into the chapter folder.
            ZipUtils.unzip(dir + "/" + fileName, dirFile.getAbsolutePath());
            // if delete fail,attempt to delete once
            File sourceZipFile = new File(dir + "/" + fileName);
            // One retry when the first delete reports failure. The retry's result is not checked,
            // so a zip that still cannot be deleted stays on disk and the update below runs
            // anyway.
            if (!sourceZipFile.delete()) {
                sourceZipFile.delete();
            }
            ContentValues cv = new ContentValues();
            cv.put("status", chapter.getStatus());
            // The status is copied from the chapter into every row whose save_path equals the
            // folder path built above; a row with a different save_path is left unchanged.
            new DBHelper(getApplicationContext()).update("chapter", cv, "save_path=?", new String[] { filePath });
            return null;
        }

    }

    /**
     * 下载完成后的操作
     */
    class DownloadingCleanupTask extends AsyncTask<DownloadingItem, Void, String> {

        @Override
        protected String doInBackground(DownloadingItem... params) {
            // Only the first item is used.
            DownloadingItem item = params[0];
            DBHelper helper = new DBHelper(OnlineChapterActivity_o.this);
            // Extraction goes under the chapters directory, into a folder named after the item's
            // folder name.
            String dir = FileUtils.getUserDirPath(OnlineChapterActivity_o.this, "/xjkj/chapters/");
            String filePath = dir + "/" + item.getFolderName();

            File dirFile = new File(filePath);
            if (!dirFile.exists()) {
                // do create
                dirFile.mkdirs();
            }
            String onLineUrl = item.getUrl();
            // Derived only for the log lines; the archive location used below comes from the
            // item's save path.
            String fileName = onLineUrl.substring(onLineUrl.lastIndexOf("/") + 1);
            Log.d(TAG, "dir=" + dir);
            Log.d(TAG, "onlineFilename=" + fileName);
            Log.d(TAG, "chapterDir.getAbsolutePath()=" + dirFile.getAbsolutePath());
            Log.d(TAG, "filePath=" + filePath);
            // Extracts the downloaded file from the place where the download client saved it.
            ZipUtils.unzip(item.getSavePath(), dirFile.getAbsolutePath());
            // if delete fail,attempt to delete once
            File sourceZipFile = new File(item.getSavePath());
            // The archive is deleted after extraction. A failed delete is retried once, and both
            // results are only logged.
            boolean deleteResult = sourceZipFile.delete();
            Log.d(TAG, "delete success=" + deleteResult);
            if (!deleteResult) {
                deleteResult = sourceZipFile.delete();
                Log.d(TAG, "delete success2=" + deleteResult);
            }
            ContentValues cv = new ContentValues();
            // Status 2 is written to the row whose url column equals the item URL. startDownload
            // hands the client the encoded URL, which is the same form ChapterSaveTask stores.
            cv.put("status", 2);
            helper.update("chapter", cv, "url=?", new String[] { item.getUrl() });
            return null;
        }

    }

    /**
     * 点击下载按钮后的操作,包括保存到数据库
     */
    class ChapterSaveTask extends AsyncTask<Chapter, Void, Chapter> {

        @Override
        protected Chapter doInBackground(Chapter... params) {
            Log.d(TAG, "save chapter info before download");
            DBHelper helper = new DBHelper(getApplicationContext());
            Chapter chapterItem = params[0];
            // Looks up by encoded URL, the same key that is inserted below, so repeated clicks on
            // one chapter add at most one row.
            Cursor cursor = helper.query("chapter", null, "url=?", new String[] { AppUtils.encodeUrlPath(chapterItem.url) }, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                String fileName = chapterItem.title;
                // The save path uses the chapter title as the folder name under the chapters
                // directory.
                String filePath = FileUtils.getUserDirPath(OnlineChapterActivity_o.this, "/xjkj/chapters/") + "/" + fileName;
                // Day-precision date string used for both create_time and download_time, so a new
                // row starts with the two equal.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String time = df.format(new Date());
                ContentValues cv = new ContentValues();
                cv.put("chapter_title", chapterItem.title);
                cv.put("book_title", courseTitle);
                cv.put("create_time", time);
                cv.put("download_time", time);
                // audio_size starts at 0 for every new row.
                cv.put("audio_size", 0);
                cv.put("file_size", chapterItem.fileSize);
                // A null or empty duration is stored as "0".
                cv.put("duration", TextUtils.isEmpty(chapterItem.duration) ? "0" : chapterItem.duration);
                cv.put("save_path", filePath);
                cv.put("author", chapterItem.author);
                cv.put("is_pic", chapterItem.isPic);
                cv.put("content_type", chapterItem.contentType);
                cv.put("status", chapterItem.status);
                cv.put("url", AppUtils.encodeUrlPath(chapterItem.url));
                helper.insert("chapter", cv);
                Log.d(TAG, "chapter has saved");
            } else {
                Log.d(TAG, "chapter exist, return...");
            }
            // The chapter is returned whether or not a row was inserted, so onPostExecute always
            // starts a download.
            return chapterItem;
        }

        @Override
        protected void onPostExecute(Chapter result) {
            // Runs on the main thread, where the error toast in startDownload may be shown.
            startDownload(result);
        }

        protected void startDownload(Chapter chapterItem) {
            Log.d(TAG, "to download chapter");
            // The client receives the encoded URL, the form that the adapter and the cleanup task
            // compare against.
            String url = AppUtils.encodeUrlPath(chapterItem.url);
            ChapterItem item = new ChapterItem(chapterItem.title, url, "http", chapterItem.isPic);
            // Events for this item come back through the listener registered with this handle; a
            // nonzero code means the request was refused.
            int code = downloadService.addDownloading(downloadListener.getCallbackHandle(), item);
            if (code != 0) {
                Toast.makeText(OnlineChapterActivity_o.this, "Error happened: " + code, Toast.LENGTH_LONG).show();
            }
        }
    }

    class ChapterDownloadListener extends DownloadCallback {

        @Override
        public void onDownloadingAdded(DownloadingItem item) {
            Log.i(TAG, "onDownloadingAdded(): " + item);
            // Applies the reported status to the matching chapter, then redraws so that its
            // download button or status text is switched.
            adapter.updateStatus(item.getUrl(), item.getStatus());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDownloadingStateChanged(DownloadingItem item) {
            Log.i(TAG, "onDownloadingStateChanged(): " + item);
            adapter.updateStatus(item.getUrl(), item.getStatus());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDownloadingsStateChanged(List<DownloadingItem> itemList) {
            Log.i(TAG, "onDownloadingsStateChanged()");
            // Only redraws; statuses in the passed list are not copied into the chapters.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDownloadingDeleted(DownloadingItem item) {
            Log.i(TAG, "onDownloadingDeleted(): " + item);
            adapter.notifyDataSetChanged();
            // A deleted downloading item is handled as finished: its archive is unzipped and the
            // table row is marked in the background.
            new DownloadingCleanupTask().execute(item);
        }

        @Override
        public void onDownloadingProgressUpdate(DownloadingItem item, DownloadProgressData data) {
            // Progress is only logged; the list is not redrawn for it.
            Log.i(TAG, "onDownloadingProgressUpdate(): " + item);
        }

    }

    @SuppressWarnings("rawtypes")
    class ChapterAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public ChapterAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Compares the given URL with each chapter's encoded URL and stops at the first match, so
         * with duplicate URLs only the earliest chapter changes. url must not be null, or equals
         * throws.
         */
        public void updateStatus(String url, int status) {
            for (Chapter item : chapters) {
                if (url.equals(AppUtils.encodeUrlPath(item.url))) {
                    item.status = status;
                    break;
                }
            }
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder saved in its tag instead of looking the views up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.online_chapter_item, null);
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

            @SuppressWarnings("unchecked")
            final Chapter chapterItem = (Chapter) chapters.get(position);
            
            Log.d(TAG, "position=" + position + " chapter=" + chapterItem.toString());

            holder.nameView.setText(chapterItem.title);
            holder.authorView.setText(chapterItem.author);
            holder.courseView.setText(courseTitle);
            // Status -1 shows only the download button; any other status shows only the status
            // text.
            boolean isUnDownload = chapterItem.status == -1;
            holder.statusView.setVisibility(isUnDownload ? View.GONE : View.VISIBLE);
            holder.downloadButton.setVisibility(isUnDownload ? View.VISIBLE : View.GONE);
            int type = chapterItem.isPic;
            // An isPic value of 1 picks the chapter_type_audio drawable; any other value picks
            // chapter_type_pic.
            holder.typeIcon.setImageResource(type == 1 ? R.drawable.chapter_type_audio : R.drawable.chapter_type_pic);
            // The listener is replaced on every bind, so a recycled row's button acts on the
            // chapter now at this position.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click runs a new task, so clicking twice sends two download requests
                    // even though only one row is stored.
                    new ChapterSaveTask().execute(chapterItem);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public ImageView typeIcon;
            public TextView nameView;
            public TextView authorView;
            public TextView courseView;
            public TextView statusView;
            public Button downloadButton;
            public Button extraButton;
        };
    }

    /***
     * 读取 status
     */
    class ChapterQueryTask extends AsyncTask<Void, Void, List<Chapter>> {
        /**
         * Shadows the outer list and holds the freshly loaded chapters until onPostExecute appends
         * them.
         */
        private List<Chapter> chapters;

        public ChapterQueryTask(List<Chapter> list) {
            this.chapters = list;
        }

        protected List<Chapter> doInBackground(Void... params) {
            DBHelper helper = new DBHelper(OnlineChapterActivity_o.this);
            // Reads url and status for every row of the table.
            Cursor cursor = helper.query("chapter", new String[] { "url", "status" });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    Log.d(TAG, "QueryTask doInBackground status=" + status);
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    // Each stored row updates the first chapter whose encoded URL equals it.
                    // Chapters with no row keep the status they were built with, and the cost is
                    // rows × chapters comparisons.
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapterItem = chapters.get(i);
                        if (url.equals(AppUtils.encodeUrlPath(chapterItem.url))) {
                            chapterItem.status = status;
                            break;
                        }
                    }
                }
                cursor.close();
            }
            return chapters;
        }

        @Override
        protected void onPostExecute(List<Chapter> result) {
            // Runs on the main thread, so the shared list and the adapter are only changed there.
            appendChapters(result);
        }

        protected void appendChapters(List<Chapter> result) {
            // Appends rather than replaces; a null or empty result changes nothing and skips the
            // redraw.
            if (result != null && result.size() > 0) {
                OnlineChapterActivity_o.this.chapters.addAll(result);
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
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
