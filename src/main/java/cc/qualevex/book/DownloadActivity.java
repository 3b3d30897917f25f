/*
 * Lists a book's chapters for download or for adding to a course, hosted in a
 * DownloadFragmentDetail that runs in list mode or add-to-course mode. onCreate reads the intent
 * extras, opens a writable database and loads the file map, chapter list and chapter map.
 * initViews then wires the controls and creates the fragment; initFragment replaces the fragment
 * again whenever the user switches modes or goes back. initDownloadDetail stores the download
 * list, which fetchFileSizes later sums and sends to the server. showStorageWarning estimates the
 * space a download needs from the task maps and the files already on disk. startDownload hands
 * those maps to the fragment.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.widget.StandardDialog;
import cc.qualevex.view.CleanableEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("NewApi")
public class DownloadActivity extends BaseFragmentActivity implements View.OnClickListener, NetBroadcastReceiver.NetworkChangeListener {
    /**
     * Log tag for every Logger call in this class.
     */
    final static String TAG = DownloadActivity.class.getSimpleName();
    private TextView doneButton;
    private ImageView menuButton;
    LinearLayout downloadAllLayout;
    CheckBox selectCheckBox;
    private LinearLayout downloadLayoutInvis, addLayoutInvis;
    LinearLayout selectAllLayout;
    CleanableEditText keywordsEdit;
    /**
     * Created in openSearch to show the keyboard 100 ms after the search field takes focus.
     */
    private Timer searchTimer;
    Context context;
    /**
     * From the "book_id" extra, 0 when absent; keys every chapter query.
     */
    int bookId;
    // 图书书名
    private String bookTitle;
    /**
     * courseHandle equal to ADD_HANDLE selects add-to-course mode; downloadType "download" hides
     * the download control in initViews and is copied to the fragment in setKeywords.
     */
    private String courseHandle, downloadType;
    private String courseEntry, courseType;
    private int courseId;
    private BooksEntity bookEntity;
    private BookDao dbHelper;
    private SQLiteDatabase database;
    /**
     * File id to FilesEntity, loaded before the chapter queries because they take it as input;
     * reloaded in fetchFileSizes.
     */
    private HashMap<Integer, FilesEntity> fileMap;
    private HashMap<Integer, ChaptersEntity> chapterMap;
    /**
     * Set to the size of the list given to initDownloadDetail and used in the label and dialog
     * texts.
     */
    private int totalCount = 0;
    /**
     * Sum of the file sizes of downloadInfos, computed in fetchFileSizes; formatted as bytes in
     * showStorageWarning.
     */
    private long totalSize = 0;
    /**
     * Passed to the fragment as its file type, in add mode only.
     */
    private int loadMode = STATE_NORMAL;

    /**
     * Current fragment mode; the back handlers use it to decide between returning to list mode and
     * finishing.
     */
    public int itemType;

    private ArrayList<ChaptersEntity> chapters;
    private View downloadTitleLayout, searchTitle, searchEdit;
    // 添加
    public final static String ADD_HANDLE = "Add";
    /**
     * Value of the normal title layout in switchLayout; the other states are plain literals there.
     */
    private static final int STATE_NORMAL = 1;
    DownloadFragmentDetail detailFragment;
    private ArrayList<String> pendingKeys = new ArrayList<String>();
    private int downloadedCount;
    /**
     * Task maps read when estimating storage and starting downloads; nothing in this class adds
     * entries to them.
     */
    Map<String, Integer> unfinishedTasks = new HashMap<String, Integer>();
    Map<Integer, String> fileNames = new HashMap<Integer, String>();
    Map<String, Integer> finishedTasks = new HashMap<String, Integer>();
    Map<String, String> existUrls = new HashMap<String, String>();
    /**
     * Set by initDownloadDetail; fetchFileSizes iterates it, so it must be set before a download
     * is requested.
     */
    private List<DownloadInfo> downloadInfos;
    Boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);
        this.context = DownloadActivity.this;
        Intent intent = getIntent();
        this.bookId = intent.getIntExtra("book_id", 0);
        this.bookTitle = intent.getStringExtra("book_title");
        this.courseHandle = intent.getStringExtra("courseHandle");
        this.downloadType = intent.getStringExtra("downloadType");
        this.bookEntity = (BooksEntity) intent.getSerializableExtra("bookEntity");
        this.courseEntry = intent.getStringExtra("courseEntry");
        this.courseType = intent.getStringExtra("courseType");
        this.courseId = intent.getIntExtra("_id", 0);
        // A fresh instance has no helper yet, so this always opens the database here; onResume
        // repeats the same guard.
        if (dbHelper == null) {
            dbHelper = new BookDao(context);
            database = dbHelper.getDbHelper().getWritableDatabase();
        }
        // Files first: both chapter queries below take fileMap as input.
        fileMap = dbHelper.queryFilesById(database);
        chapters = dbHelper.listChaptersOfBook(database, bookId, fileMap);
        chapterMap = dbHelper.queryChaptersInfoByBook(database, bookId, fileMap);
        initViews();
    }

    private void initViews() {
        keywordsEdit = (CleanableEditText) findViewById(R.id.et_keywords);
        // Stays unfocusable until openSearch turns focus on.
        keywordsEdit.setFocusable(false);
        menuButton = (ImageView) findViewById(R.id.btn_menu);
        downloadTitleLayout = findViewById(R.id.rl_download_title);
        searchTitle = findViewById(R.id.search_title);
        searchEdit = findViewById(R.id.search_edit);
        downloadAllLayout = (LinearLayout) findViewById(R.id.download_all_layout);
        downloadLayoutInvis = (LinearLayout) findViewById(R.id.download_layout_invis);
        addLayoutInvis = (LinearLayout) findViewById(R.id.add_layout_invis);
        downloadLayoutInvis.setOnClickListener(this);
        addLayoutInvis.setOnClickListener(this);
        selectAllLayout = (LinearLayout) findViewById(R.id.select_all_layout);
        selectCheckBox = (CheckBox) findViewById(R.id.select_check_box);
        doneButton = (TextView) findViewById(R.id.done_btn);
        selectCheckBox.setOnClickListener(this);
        // The checkbox gets both a click listener (onClick) and a checked-change listener.
        selectCheckBox.setOnCheckedChangeListener(new DownloadCheckedListener(this));
        doneButton.setOnClickListener(this);
        // In pure download mode the download control is hidden.
        if (downloadType != null && downloadType.equals("download")) {
            downloadLayoutInvis.setVisibility(View.GONE);
        }
        initFragment(courseHandle, courseType);
        // Posted to the main thread 180 ms later, after the fragment transaction committed in
        // initFragment has had a chance to run.
        new Handler().postDelayed(new RefreshRunnable(this), 180);
    }

    /**
     * 初始化Fragment
     *
     * @param courseHandle
     */
    public void initFragment(String courseHandle, String courseType) {
        Logger.debug(TAG, "initFragment courseEntry courseHandle" + courseHandle);
        Logger.debug(TAG, "initFragment courseEntry courseType" + courseType);
        Logger.debug(TAG, "initFragment courseEntry downloadType" + downloadType);
        // Case-sensitive match on "Add"; any other handle, including the "" used by the back
        // handlers, builds list mode.
        if (courseHandle.equals(ADD_HANDLE)) {
            Logger.debug(TAG, "initFragmentAdd");
            detailFragment = new DownloadFragmentDetail();
            detailFragment.setItemType(DownloadFragmentDetail.MODE_ADD_TO_COURSE);
            detailFragment.setFileType(loadMode);
            // commit only queues the transaction for a later main-thread pass, so the setArguments
            // call below still reaches the fragment before it is attached.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_download_list, detailFragment).commit();
            itemType = DownloadFragmentDetail.MODE_ADD_TO_COURSE;
            Bundle bundle = new Bundle();
            bundle.putInt("course_id", this.courseId);
            bundle.putInt("book_id", bookId);
            bundle.putSerializable("bookEntity", bookEntity);
            bundle.putString("courseType", courseType);
            bundle.putString("course_title", bookTitle);
            bundle.putString("courseHandle", courseHandle);
            bundle.putString("courseEntry", courseEntry);
            bundle.putString("downloadType", downloadType);
            bundle.putInt("course_id", this.courseId);
            // Only add mode receives the current search text; list mode gets neither keywords nor
            // a file type.
            bundle.putString("keywords", keywordsEdit.getText().toString());
            bundle.putBoolean("isShowHeader", false);
            detailFragment.setArguments(bundle);
        } else {
            detailFragment = new DownloadFragmentDetail();
            // List mode, used on entry and whenever the back handlers leave add mode.
            detailFragment.setItemType(DownloadFragmentDetail.MODE_LIST);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_download_list, detailFragment).commit();
            itemType = DownloadFragmentDetail.MODE_LIST;
            Bundle bundle = new Bundle();
            bundle.putInt("course_id", this.courseId);
            bundle.putInt("book_id", bookId);
            bundle.putSerializable("bookEntity", bookEntity);
            bundle.putString("courseType", courseType);
            bundle.putString("course_title", bookTitle);
            bundle.putString("courseHandle", courseHandle);
            bundle.putString("courseEntry", courseEntry);
            bundle.putString("downloadType", downloadType);
            bundle.putInt("course_id", this.courseId);
            bundle.putBoolean("isShowHeader", false);
            detailFragment.setArguments(bundle);
        }
    }

    /**
     * 初始化项目
     *
     * @param downInfos
     */
    public void initDownloadDetail(List<DownloadInfo> downInfos) {
        this.downloadInfos = downInfos;
        // downloadedCount briefly holds the list size; it is overwritten below with the filtered
        // chapter count.
        downloadedCount = downInfos.size();
        totalCount = downloadedCount;
        Logger.debug(TAG, "initDownloadDetail downloadType downCount downloadType= " + downloadType);
        TextView downloadDetailShow = (TextView) findViewById(R.id.show_download_detail_invs);
        HashMap<Integer, Boolean> finishedChapters = dbHelper.queryFinishedChapterIds(database);
        chapters = dbHelper.listChaptersOfBook(database, bookId, fileMap);
        // Chapters are reloaded, then narrowed by the current search text and the ids of finished
        // chapters.
        chapters = dbHelper.filterDownloadedChapters(keywordsEdit.getText().toString(), chapters, finishedChapters);
        downloadedCount = chapters.size();
        // For example, 12 entries in downInfos and 5 chapters left after filtering give a label of
        // 12 total and 5 downloaded.
        downloadDetailShow.setText("共" + totalCount + "章节，已下载" + downloadedCount + "章节");
    }

    final void showStorageWarning() {
        long sdCardFreeSpace = FileUtils.getSdCardFreeSpace(this);
        // Finished count = finishedTasks size minus unfinishedTasks size; with 10 and 4 entries
        // that is 6.
        final int taskRemainCount = unfinishedTasks.size();
        int taskFinishCount = finishedTasks.size() - taskRemainCount;
        long hasDownloadFileLen = getDownloadedLength();
        Logger.info(TAG, "hasDownloadFileLen = " + hasDownloadFileLen);
        // Three times the bytes still missing. With totalSize at 50 MB and 20 MB already on disk,
        // the demand is 90 MB. A zero or negative result falls back to the fixed 10000000 bytes.
        long totalDemandStorage = 3 * (totalSize - hasDownloadFileLen);
        String warnContent;
        if (totalDemandStorage <= 0) {
            totalDemandStorage = 10000000;
        }
        StandardDialog dialog = new StandardDialog(this, R.style.ScheduleExitDialog);
        dialog.show();
        dialog.setTitleVisible(true);
        dialog.setContentVisible(true);
        // With tasks remaining, the title depends on whether the demand fits in free space:
        // fitting shows storage_full, otherwise storage_low. The confirm button then continues the
        // download.
        if (taskRemainCount > 0) {
            // title
            if (totalDemandStorage <= sdCardFreeSpace) {
                dialog.setTitle(R.string.storage_full);
            } else {
                dialog.setTitle(R.string.storage_low);
            }
            warnContent = "共有" + totalCount + "个章节"
                    + "，您已经下载了" + taskFinishCount + "个章节，剩下" + taskRemainCount + "个章节，需要"
                    + Formatter.formatFileSize(this, totalDemandStorage).toString()
                    + "的存储空间，你的手机还有"
                    + Formatter.formatFileSize(this, sdCardFreeSpace).toString()
                    + "的存储空间，确认下载？";
            //buttons
            dialog.setCancelButton(R.string.cancel, new DismissDialogListener(this, dialog));
            // Confirm dismisses the dialog and hands control to DismissAndRefreshListener; cancel
            // only dismisses.
            dialog.setConfirmButton(R.string.confirm, new DismissAndRefreshListener(this, dialog));
        } else {
            // title
            dialog.setTitle(R.string.has_download_all);
            // With no remaining tasks the dialog just reports that everything is downloaded.
            warnContent = "本书共有" + totalCount + "个章节" + "，您已经下载了" + taskFinishCount + "个章节，无需重复下载";
            //buttons
            dialog.setCancelButton(R.string.cancel, new DismissDialogListener2(this, dialog));
            dialog.setConfirmButton(R.string.confirm, new DismissDialogListener3(this, dialog));
        }
        Logger.info(TAG, "warnContent = " + warnContent);
        // content
        dialog.setContentText(warnContent);
    }

    final void startDownload() {
        // The fragment receives the unfinished tasks, file names, chapter map and book title
        // together.
        detailFragment.applyDownloadUrls(unfinishedTasks, fileNames, chapterMap, bookTitle);
    }

    public void showSearchHint() {
        CommonUtils.hideKeyboardForView(keywordsEdit, context);
    }


    /**
     * Each existUrls value names a folder under external storage at appdata/chapters. Folders are
     * measured recursively, paths that are not folders add nothing, and an empty map returns 0.
     */
    private long getDownloadedLength() {
        String all_download_path = Environment.getExternalStorageDirectory()
                + "/appdata/chapters/";
        Logger.debug(TAG, "getAllDownloadFileLen existUrl" + existUrls);
        long alllenngth = 0;
        if (!existUrls.isEmpty() && existUrls.size() != 0) {
            for (Map.Entry<String, String> existsUrl : existUrls.entrySet()) {
                String path = all_download_path + existsUrl.getValue();
                File file = new File(path);
                if (file.isDirectory()) {
                    alllenngth = alllenngth + getDirectorySize(file);
                }
            }
        }
        return alllenngth;
    }

    /**
     * 递归计算目录大小
     *
     * @param file
     * @return
     */
    private long getDirectorySize(File file) {
        long size = 0;
        // Only paths that isDirectory accepted reach here, either from getDownloadedLength or from
        // the recursion below.
        File flist[] = file.listFiles();

        // Files add their length and subfolders recurse; files of 100 and 200 bytes plus a
        // subfolder holding 50 bytes give 350.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        Logger.info(TAG, "filename , size = " + file.getName() + size);
        return size;
    }

    /**
     * 获取文件大小
     */
    public void fetchFileSizes() {
        // Reloaded so the sizes reflect the current database, not the state at onCreate.
        fileMap = dbHelper.queryFilesById(database);
        chapterMap = dbHelper.queryChaptersInfoByBook(database, bookId, fileMap);
        totalSize = 0;
        String fileIds = "";
        // Each entry's file id must be present in fileMap. Its size is added to totalSize, and the
        // ids are joined with commas, for example 3, 7 and 9 become "3,7,9".
        for (int i = 0; i < downloadInfos.size(); i++) {
            totalSize += Long.valueOf(fileMap.get(downloadInfos.get(i).getFileId()).getFile_size());
            if (fileIds.equals("")) {
                fileIds = fileIds + downloadInfos.get(i).getFileId();
            } else {
                fileIds = fileIds + "," + downloadInfos.get(i).getFileId();
            }
        }
        // 获取文件大小
        String getFileById = "http://api.app.example/kesong/v1/files?id=" + fileIds;
        ApiClient client = new ApiClient(this.context);
        // The file info response goes to ChapterInfoResponseHandler and failures to
        // DownloadErrorListener.
        client.sendRequest(0, getFileById, null, new ChapterInfoResponseHandler(this), new DownloadErrorListener(this));
    }

    final void loadChapters() {
        new LoadDownloadedChaptersTask(this).execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is closed before the database; both are skipped if no helper was ever
        // created.
        if (dbHelper != null) {
            dbHelper.close();
            database.close();
        }
    }

    public ArrayList<String> getPendingKeys() {
        return pendingKeys;
    }

    public void setPendingKeys(ArrayList<String> pendingKeys) {
        this.pendingKeys = pendingKeys;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the database only if no helper exists, so the one from onCreate is kept.
        if (dbHelper == null) {
            dbHelper = new BookDao(context);
            database = dbHelper.getDbHelper().getWritableDatabase();
        }
    }

    final void handleBack() {
        Logger.debug(TAG, "onBackButtonClick itemType " + itemType);
        // Leaving add mode rebuilds the list fragment, restores the download bar, hides select-all
        // and reruns any pending search; in list mode the screen finishes.
        if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
            initFragment("", null);
            itemType = DownloadFragmentDetail.MODE_LIST;
            downloadAllLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.GONE);
            scheduleSearch();
        } else {
            finish();
        }
    }

    public void scheduleSearch() {
        // Posts the search 180 ms later, and only when the search field holds text.
        if (!keywordsEdit.getText().toString().isEmpty() && keywordsEdit.getText().toString().length() > 0) {
            new Handler().postDelayed(new SearchRunnable(this), 180);
        }
    }


    /**
     * Layout states: 1 shows the normal title and download bar; 2 and 4 show the search title and
     * field; 3 hides all four views. Any other value changes nothing.
     */
    private void switchLayout(int state) {
        switch (state) {
            case STATE_NORMAL:
                downloadTitleLayout.setVisibility(View.VISIBLE);
                searchTitle.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
                downloadAllLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                downloadTitleLayout.setVisibility(View.GONE);
                searchTitle.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.VISIBLE);
                downloadAllLayout.setVisibility(View.GONE);
                break;
            case 3:
                downloadTitleLayout.setVisibility(View.GONE);
                searchTitle.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
                downloadAllLayout.setVisibility(View.GONE);
                break;

            case 4:
                downloadTitleLayout.setVisibility(View.GONE);
                searchTitle.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.VISIBLE);
                downloadAllLayout.setVisibility(View.GONE);
                break;

        }
    }

    final void openSearch() {
        switchLayout(2);
        Button closeSearch = (Button) findViewById(R.id.btn_close_search);
        closeSearch.setOnClickListener(new ReloadClickListener(this));
        keywordsEdit.setFocusable(true);
        keywordsEdit.setFocusableInTouchMode(true);
        keywordsEdit.requestFocus();
        searchTimer = new Timer();
        // The keyboard task runs on the Timer's own thread 100 ms after the focus request above.
        searchTimer.schedule(new ShowKeyboardTask(this), 100);
        keywordsEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordsEdit.setOnEditorActionListener(new SearchActionListener(this));
        keywordsEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Switches the fragment to its history list while the user types.
        detailFragment.showHistoryList(DownloadFragmentDetail.MODE_LIST);
    }

    public EditText getKeywordsView() {
        return keywordsEdit;
    }

    public void setKeywords(String keywords) {
        // The fragment's downloadType is reset on each search so it always follows this screen's
        // mode.
        if (downloadType != null && downloadType.equals("download")) {
            detailFragment.downloadType = "download";
        } else {
            detailFragment.downloadType = "";
        }
        Logger.debug(TAG, "initDownloadDetail setKeywordsContent" + keywords);
        downloadAllLayout.setVisibility(View.VISIBLE);
        keywordsEdit.setText(keywords);
        detailFragment.searchDownloads(keywords, this.bookId);
    }

    public void onBackButtonClick(View view) {
        Logger.debug(TAG, "onBackButtonClick itemType " + itemType);
        // Unlike handleBack, this passes type "2" and does not rerun the search; initFragment's
        // list branch itself resets itemType to list mode.
        if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
            initFragment("", "2");
            downloadAllLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is passed back up with the same code as the result before this screen
        // closes.
        if (requestCode == 10) {
            setResult(10);
            finish();
            Log.d(TAG, "sendBroadcast player_state_changed");
        }
    }

    @Override
    public void onNetworkChanged() {
        if (NetworkUtils.getNetworkType(this) == 0) {
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three registered views: the download control computes sizes, the add
        // control switches to add-to-course mode with type "2", and done ends the fragment's
        // selection.
        int viewId = view.getId();
        if (viewId == R.id.download_layout_invis) {
            fetchFileSizes();
        } else if (viewId == R.id.add_layout_invis) {
            courseHandle = ADD_HANDLE;
            courseType = "2";
            initFragment(courseHandle, courseType);
            downloadAllLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.done_btn) {
            detailFragment.finishSelect();
        }
    }
}
