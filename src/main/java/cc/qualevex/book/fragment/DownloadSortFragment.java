/*
 * Shows one course's chapters in a drag-sortable list and ties each row to its download state, so
 * the user can start, pause, resume or refresh chapter files, reorder chapters, delete them and
 * pick loop counts. Loading is gated on the "getFirst" preference: LoadHandler polls it every 500
 * ms, then waits until the chapter database is unlocked, then reads the lookup maps and, in
 * MODE_ONLINE, calls loadChapters. loadChapters builds one DownloadInfo per chapter and
 * MergeDownloadsTask swaps in matching entries from the DownloadManager off the main thread before
 * filling downloadsList. ChapterListAdapter binds rows through ChapterViewHolder, and
 * DownloadRequestCallBack repaints a row through a weak reference whenever its download reports
 * progress. The player service is bound in onResume and unbound in onPause.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.CourseEditorActivity;
import cc.qualevex.book.CoursePlayActivity;
import cc.qualevex.book.DownloadInfo;
import cc.qualevex.book.DownloadManager;
import cc.qualevex.book.DownloadService;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.ChapterFileRange;
import cc.qualevex.book.datebase.ChapterPageInfo;
import cc.qualevex.book.entity.ChapterStorage;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.book.entity.ListItemHolder;
import cc.qualevex.book.prefs.ClearCachePrefs;
import cc.qualevex.book.prefs.SizeFormatter;
import cc.qualevex.book.widget.ChapterTimesPopupWindow;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.db.DownloadDbHelper2;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ToastUtil;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most state here is shared between the adapter, the handlers and the AsyncTasks. mergeDownloads
 * is the one step that also runs on a background thread, inside MergeDownloadsTask.doInBackground.
 */
public class DownloadSortFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DownloadSortFragment";
    private static final int CODE_NONE = 0;
    /**
     * Message code for refreshHandler, sent after a row is repainted or the download list is
     * merged again.
     */
    private static final int MSG_REFRESH = CODE_NONE;
    private static final int CODE_DEFAULT_LOOP = CODE_NONE + 1;
    /**
     * The six view modes take the values 1 to 6. Until setMode runs, mode is 0, which every mode
     * switch below handles like its default branch.
     */
    public static final int MODE_BROWSE = CODE_NONE + 1;
    public static final int MODE_DOWNLOAD = CODE_NONE + 2;
    public static final int MODE_ADD_SELECT = CODE_NONE + 3;
    public static final int MODE_ONLINE = CODE_NONE + 4;
    public static final int MODE_DOWNLOAD_EDIT = CODE_NONE + 5;
    public static final int MODE_ADD_SELECT_EDIT = CODE_NONE + 6;
    /**
     * Rows shown by the adapter. Position i here matches position i in chaptersInfos and
     * chapterEntities: mergeDownloads returns exactly one entry per input, in input order, and
     * deleteDownload removes the same index from all three lists.
     */
    List<DownloadInfo> downloadsList = new ArrayList<DownloadInfo>();
    /**
     * One task per chapter, found again by findChapterEntity through itemId equal to the chapter
     * id.
     */
    List<DownloadTask> chapterEntities = new ArrayList<DownloadTask>();
    int courseId;
    DBHelper dbHelper;
    Context context;
    CourseEditorActivity editorActivity;
    BookDao chapterDb;
    SQLiteDatabase writableDb;
    private SQLiteDatabase readWriteDb;
    /**
     * Reloaded together with loopTimesByChapter each time the chapter database is read.
     */
    private HashMap<String, Integer> fileIdMap;
    /**
     * Read by showLoopTimesDialog through get(chapterId), which is unboxed to int, so the chapter
     * id has to be present as a key.
     */
    private HashMap<Integer, Integer> loopTimesByChapter;
    private HashMap<Integer, FilesEntity> filesMap;
    private int chapterType;
    public ChapterListAdapter adapter;
    private int selectedPosition;
    /**
     * Chosen by setMode. The adapter, updateItemByMode, updateDownloadState and onItemClick all
     * branch on it.
     */
    private int mode;
    private EditModeListener editModeListener;
    private DownloadManager downloadManager;
    private DownloadDbHelper2 dbManager;
    IPlayerService playerService;
    private SharedPreferences historyPrefs;
    /**
     * getAddList returns this same list object, so callers see later changes to it.
     */
    List<DownloadInfo> addList = new ArrayList<>();
    /**
     * Set only when the host is a CourseChapterActivity. getView calls contains on it in the two
     * add-select modes, so those modes need it set.
     */
    private ArrayList<String> urlList;
    private boolean deleteFlag = Boolean.FALSE;
    private List<DownloadInfo> deleteList = new ArrayList<DownloadInfo>();
    private View contentView;
    private DragSortListView listView;
    private TextView emptyText;
    /**
     * Built by createDragController. It serves as both the float-view manager and the touch
     * listener of the list.
     */
    private DragSortController floatViewManager;
    /**
     * dragEnabled is passed as the controller's remove switch and clickRemoveEnabled as its sort
     * switch, so removal starts off and sorting starts on.
     */
    private int sortMode = 0;
    private boolean dragEnabled = false;
    private int dragInitMode = 1;
    private boolean clickRemoveEnabled = true;
    private boolean dragEnabledInitially = false;
    boolean isLoading = Boolean.FALSE;
    private String courseTitle;
    /**
     * Records the row whose action menu was toggled last: position holds 1 while that menu is open
     * and 0 once it is closed, viewType holds the row position and view holds the row view.
     * setEditMode reads it to close an open menu.
     */
    private ListItemHolder clickState;
    private ToastUtil toaster;
    private ApiClient requestClient;
    private LoadHandler handler;
    private String readFormat;
    private RelativeLayout emptyLayout;
    /**
     * What values of the three LoadHandler messages. MSG_DELAY is their delay in milliseconds.
     */
    private int MSG_LOAD_FIRST = 273;
    private int MSG_RETRY_DB = 546;
    private int MSG_REFRESH_DATA = 819;
    private int MSG_DELAY = 500;
    /**
     * Holds the "getFirst" flag that gates loading. It is read in onActivityCreated and again on
     * every LoadHandler poll.
     */
    private static SharedPreferences updateStatePrefs;
    private boolean isFirstLaunch = false;
    /**
     * When true, rows show the drag handle, hide the download icon and drop their click listeners.
     */
    private boolean dragMode = false;
    private int viewState = 0;
    private View rootView;
    /**
     * Bound in onResume and unbound in onPause, so the binding lasts while the fragment is
     * resumed.
     */
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);


    /**
     * Setting MODE_ADD_SELECT does not notify the adapter, so rows keep their old look until
     * something else redraws them. The null check allows this call before onActivityCreated has
     * built the adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (adapter != null && mode != MODE_ADD_SELECT) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The adapter is created in onActivityCreated, so this must not run before then.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public List<DownloadInfo> getAddList() {
        Logger.debug(TAG, "addList=" + addList);
        return addList;
    }

    /**
     * Returns the live list that the adapter reads, not a copy.
     */
    public List<DownloadInfo> getDownloadsList() {
        return downloadsList;
    }



    /**
     * Drag starts from the row view R.id.drag_handle and removal from R.id.click_remove. The float
     * view is painted with an opaque ARGB colour while a row is being dragged.
     */
    private DragSortController createDragController(DragSortListView listView) {
        DragSortController controller = new DragSortController(listView);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(dragEnabled);
        controller.setSortEnabled(clickRemoveEnabled);
        controller.setDragStartMode(sortMode);
        controller.setDragInitMode(dragInitMode);
        controller.setBackgroundColor(0xfff3efe2);
        return controller;
    }



    private void fixFileNameColor(DownloadInfo info) {
        // the file name may carry html colour markup
        String temp = info.getFileName();
        // String.replace works on plain substrings, so a name such as <font color="red">Ch
        // 1</font> becomes <font color="black">Ch 1</font>.
        temp = temp.replace("red", "black");
        info.setFileName(temp);
    }

    public interface EditModeListener {

        void onEditModeChanged(boolean enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // read_format2 is the format that updateItemByMode and updateDownloadState use for the
        // author line.
        super.onCreate(savedInstanceState);
        readFormat = getString(R.string.read_format2);

        Bundle args = getArguments();
        // A missing "course_id" argument gives -1. With no arguments at all, courseId stays 0 and
        // chapterType stays 0.
        if (args != null) {
            courseId = args.getInt("course_id", -1);
            courseTitle = args.getString("course_title");
            chapterType = args.getInt("chapter_type", 0);
            Logger.debug(TAG, "DownloadSortFragment mCourseId=" + courseId + "  mCourseTitle=" + courseTitle + " chapterType=" + chapterType);
        }
    }
    
    /**
     * Only the flags change. The adapter is not notified, so the list needs a separate refresh to
     * show it.
     */
    public void uncheckAll() {
        for (DownloadInfo info : downloadsList) {
            info.setChecked(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before onActivityCreated, which hands the adapter to listView.
        rootView = inflater.inflate(R.layout.fragment_sort_download, container, false);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.nothing_add_layout);
        rootView.findViewById(R.id.add_button_layout).setOnClickListener(this);
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters here: the adapter is set on the listView built in onCreateView, and
        // handler must exist before the load message below is sent.
        context = getActivity();
        requestClient = new ApiClient(context);
        ClearCachePrefs.clearCacheIfNeeded(context);
        dbHelper = new DBHelper(context);
        loopTimesArray = new SparseIntArray();
        clickState = new ListItemHolder();
        chapterDb = new BookDao(context);
        adapter = new ChapterListAdapter(context);
        listView.setAdapter(adapter);
        dbManager = new DownloadDbHelper2(context);
        readWriteDb = dbManager.getDbHelper().getWritableDatabase();
        downloadManager = DownloadService.getDownloadManager(context);

        toaster = new ToastUtil(context);
        // The host activity has to be a CourseEditorActivity, or this cast throws
        // ClassCastException.
        editorActivity = (CourseEditorActivity) context;
        handler = new LoadHandler(editorActivity);
        updateStatePrefs = context.getSharedPreferences("update_book_state", 0);
        isFirstLaunch = updateStatePrefs.getBoolean("getFirst", false);
        // Once the flag is true, the maps are read right away. Chapters load at this point only if
        // MODE_ONLINE was set through setMode before now.
        if (isFirstLaunch) {
            writableDb = chapterDb.getDbHelper().getWritableDatabase();
            fileIdMap = chapterDb.queryFileIdsByTitle(writableDb);
            loopTimesByChapter = chapterDb.queryCourseChapterIds(writableDb, courseId);
            if (mode == MODE_ONLINE) {
                loadChapters(Boolean.TRUE);
            }
        } else {
            // Otherwise LoadHandler starts polling the flag: see sendLoadMessage.
            handler.sendEmptyMessage(MSG_LOAD_FIRST);
        }
        // Selected names come from the host only when it is a CourseChapterActivity. A null result
        // becomes an empty list so contains() in getView still works.
        if (context instanceof CourseChapterActivity) {
            urlList = ((CourseChapterActivity) context).getSelectedNames();
            Logger.debug(TAG, "urlListurlList" + urlList);
            if (urlList == null) {
                urlList = new ArrayList<String>();
            }
        }
        historyPrefs = context.getSharedPreferences("history_list", 0);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The add button in the empty layout asks the editor activity to create a new chapter.
        if (v.getId() == R.id.add_button_layout) {
            editorActivity.addNewChapter(null);
        }
    }

    /**
     * Keeps only a weak reference to the activity, so delayed messages are dropped once the
     * activity has been collected. The handler still reaches the fragment's own fields.
     */
    class LoadHandler extends Handler {

        WeakReference<CourseEditorActivity> activityRef;

        LoadHandler(CourseEditorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseEditorActivity activity = activityRef.get();
            if (activity != null) {
                // The three messages form a chain: MSG_LOAD_FIRST polls the preference,
                // MSG_RETRY_DB reopens the database and checks its lock, and MSG_REFRESH_DATA
                // reads the maps and loads.
                if (msg.what == MSG_LOAD_FIRST) {
                    sendLoadMessage();

                } else if (msg.what == MSG_RETRY_DB) {
                    // The database is fetched again on each retry rather than reused from the last
                    // poll.
                    writableDb = chapterDb.getDbHelper().getWritableDatabase();
                    waitForDatabase(writableDb);

                } else if (msg.what == MSG_REFRESH_DATA) {
                    fileIdMap = chapterDb.queryFileIdsByTitle(writableDb);
                    loopTimesByChapter = chapterDb.queryCourseChapterIds(writableDb, courseId);
                    if (mode == MODE_ONLINE) {
                        loadChapters(Boolean.TRUE);
                    }
                }
            }
        }
    }

    /**
     * Reads the flag again on every poll and reschedules itself until the flag is true. For
     * example, if the flag turns true at 1.2 s, the checks run at 0, 0.5, 1.0 and 1.5 s, and
     * MSG_RETRY_DB fires at 2.0 s.
     */
    private void sendLoadMessage() {
        isFirstLaunch = updateStatePrefs.getBoolean("getFirst", false);
        if (isFirstLaunch) {
            handler.sendEmptyMessageDelayed(MSG_RETRY_DB, MSG_DELAY);
        } else {
            handler.sendEmptyMessageDelayed(MSG_LOAD_FIRST, MSG_DELAY);
        }
    }

    // retries later while the database is locked, otherwise loads the data
    private void waitForDatabase(SQLiteDatabase database) {
        // A lock held by this thread or by any other thread postpones the read by MSG_DELAY.
        if (database.isDbLockedByCurrentThread() || database.isDbLockedByOtherThreads()) {
            Logger.debug(TAG, "mDatabase is lock");
            handler.sendEmptyMessageDelayed(MSG_RETRY_DB, MSG_DELAY);
        } else {
            handler.sendEmptyMessage(MSG_REFRESH_DATA);
        }
    }

    /**
     * Does the same work as MSG_REFRESH_DATA at once, with no lock check, and loads the chapters
     * in every mode, not just MODE_ONLINE.
     */
    public void reloadData() {
        writableDb = chapterDb.getDbHelper().getWritableDatabase();
        fileIdMap = chapterDb.queryFileIdsByTitle(writableDb);
        loopTimesByChapter = chapterDb.queryCourseChapterIds(writableDb, courseId);
        loadChapters(Boolean.TRUE);
    }

    /**
     * The empty text stands in for the list when the adapter has no rows. Dragging starts
     * disabled, because dragEnabledInitially is false.
     */
    private void initViews(View rootView) {
        listView = (DragSortListView) rootView.findViewById(R.id.chapter_download_sort_list);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyText);
        floatViewManager = createDragController(listView);
        listView.setFloatViewManager(floatViewManager);
        listView.setOnTouchListener(floatViewManager);
        listView.setDragEnabled(dragEnabledInitially);
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);
    }

    /**
     * The argument runs against the drag state. true turns dragging off and shows the read button,
     * while false turns dragging on and hides it.
     */
    public void setEditMode(boolean editMode) {
        adapter.notifyDataSetChanged();

        if (editMode) {
            dragMode = false;
            listView.setDragEnabled(dragMode);
            editorActivity.setReadButtonVisible(true);
        } else {
            // close an open item menu before dragging
            if (clickState.getPosition() == 1) {
                adapter.toggleMenu(clickState.getView(), clickState.getViewType());
            }
            dragMode = true;
            listView.setDragEnabled(dragMode);
            editorActivity.setReadButtonVisible(false);
        }
    }

	private DragSortListView.DropListener dropListener = new SortDragListener(this);

    private DragSortListView.RemoveListener removeListener = new SortRemoveListener(this);



	/**
	 * Writes a new play_order for every chapter of the course after a drag. It reads the current
	 * id order from chapterEntities, moves the dragged id, then stores each index as its order.
	 * For example, ids [10,20,30,40] moved from 0 to 2 become [20,30,10,40], and moved from 3 to 1
	 * become [10,40,20,30]. Only the database changes here. The in-memory lists keep their order
	 * until they are loaded again.
	 */
	void swapItem(int fromIndex, int toIndex) {
		chapterDb.queryCourseChapterIds(writableDb, courseId);
		System.out.println("swapItem fromPos="+fromIndex+" toPos="+toIndex);
		// When the indices are equal, nothing is written.
		if(fromIndex != toIndex) {
			ListView listView = this.listView;
			int count = listView.getCount();
			// The count comes from the list view, so chapterEntities must hold at least that many
			// tasks.
			int[] itemIds = new int[count];
			for (int i = 0; i < count; i++) {
				DownloadInfo item = (DownloadInfo) listView.getItemAtPosition(i);
				itemIds[i] = chapterEntities.get(i).itemId;
			}
			int temp = itemIds[fromIndex];
			// A move downward shifts the ids between the two indices up by one slot. A move upward
			// shifts them down by one slot. The saved id then fills the target slot.
			if (fromIndex < toIndex) {
				for (int i = fromIndex + 1; i <= toIndex; i++) {
					itemIds[i - 1] = itemIds[i];
				}
			} else if (fromIndex > toIndex) {
				for (int i = fromIndex - 1; i >= toIndex; i--) {
					itemIds[i + 1] = itemIds[i];
				}
			}
			itemIds[toIndex] = temp;



            List<Integer> playLists=new ArrayList<>();
            Cursor playOrder=dbHelper.query("course", new String[] { "_id" });
            while (playOrder!=null&&playOrder.moveToNext()){
                playLists.add(playOrder.getInt(playOrder.getColumnIndex("_id")));
            }
            // play_order is 0-based and is matched on both course_id and chapter_id, so only this
            // course's links change.
            for (int i = 0; i < itemIds.length; i++) {
                ContentValues values = new ContentValues();
                values.put("play_order", i);
                dbHelper.update("course_chapter", values, "course_id=? and chapter_id=?", new String[]{Integer.toString(courseId), Integer.toString(itemIds[i])});
            }

        }
	}

    /**
     * Returns 2 for a trimmed file type of exactly "image" and 1 for anything else. The match is
     * case-sensitive, so "Image" gives 1. Elsewhere, 1 picks the audio icon and 2 marks a picture
     * chapter.
     */
    public static int getChapterType(String extPlayOrder) {
        return extPlayOrder.trim().equals("image") ? 2 : 1;
    }

    /**
     * Builds one DownloadTask and one DownloadInfo per chapter, in chapter order. Both start with
     * an empty url, so a later click fetches the file info before downloading. With isReload
     * false, the new tasks are appended to chapterEntities.
     */
    public void loadChapters(boolean isReload) {
        // filesMap is passed into the chapter query so each chapter item carries its file record.
        filesMap = chapterDb.queryFilesById(writableDb);
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        List<DownloadInfo> newDownloads = new ArrayList<DownloadInfo>();
        // Both lists are replaced as a whole. getView reads them by row position and by chapter
        // id.
        chaptersInfos = chapterDb.listCourseChapterItems(writableDb, courseId, filesMap);
        chapterLoopInfo = chapterDb.queryCourseChapterEntries(writableDb, courseId);

        for (int i = 0; i < chaptersInfos.size(); i++) {
            DownloadInfo downloadInfo = new DownloadInfo();
            // The file-info request address is built from the file id and stored in requestUrl.
            // fetchFileInfo builds the same address itself when a row is clicked.
            String url = "http://api.example/kesong/v1/files?id=" + chaptersInfos.get(i).getFile().getId();
            Logger.debug(TAG, "queryChapters" + chaptersInfos.get(i).getFile().getTitle());

            DownloadTask entity = new DownloadTask();

            entity.itemId = chaptersInfos.get(i).getId();
            entity.isPic = getChapterType(chaptersInfos.get(i).getFile().getFile_type());
            entity.title = chaptersInfos.get(i).getFile().getTitle();
            entity.author = chaptersInfos.get(i).getFile().getReader();
            entity.requestUrl = url;
            entity.url = "";
            entity.duration = chaptersInfos.get(i).getFile().getTime_span();
            tasks.add(entity);
            downloadInfo.setFileId(chaptersInfos.get(i).getFile().getId());
            downloadInfo.setChapterId(chaptersInfos.get(i).getId());
            downloadInfo.setDownloadUrl(entity.url);
            downloadInfo.setFileName(chaptersInfos.get(i).getFile().getTitle());
            downloadInfo.setAuthor(chaptersInfos.get(i).getFile().getReader());
            downloadInfo.setType(getChapterType(chaptersInfos.get(i).getFile().getFile_type()));
            // Every freshly built row starts as not downloaded. mergeDownloads clears this flag
            // when the file matches a DownloadManager entry whose updateId is 0.
            downloadInfo.isUnDownload = true;
            Logger.debug(TAG, "queryChapters setUpdateId" + chaptersInfos.get(i).getFile().getUpdateId());
            // An updateId of 1 makes onItemClick and handleOnlineChapterClick drop and fetch the
            // file again. 0 means no update is pending.
            downloadInfo.setUpdateId(chaptersInfos.get(i).getFile().getUpdateId());
            newDownloads.add(downloadInfo);
            Logger.debug(TAG, " queryChapters queryChapters " + downloadInfo.toString());
        }
        // Without a reload, the tasks are appended. Repeated chapter ids then resolve to the first
        // match in findChapterEntity.
        if (isReload) {
            chapterEntities.clear();
        }
        chapterEntities.addAll(tasks);
        // A new task is made per call, since an AsyncTask runs only once. downloadsList itself
        // changes only in its onPostExecute.
        MergeDownloadsTask task = new MergeDownloadsTask(newDownloads);
        task.execute();

        if (isReload) {
            Logger.debug(TAG, "onErrorResponse showLoadingOrError ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ArrayList<ChapterFileRange> chaptersInfos;
    HashMap<Integer, ChapterPageInfo> chapterLoopInfo;
    /**
     * Holds the views of one row and is stored as that row's tag. Download callbacks reach it
     * through a WeakReference set in getView.
     */
    public class ChapterViewHolder {

        private DownloadInfo info;

        private View itemView;

        public TextView nameText;

        public TextView authorText;
        public TextView fileSizeText;
        public TextView circleNumberText;
        public TextView pageNumberText;
        public TextView currentSizeText;
        public CheckBox selectBox;
        public ImageView typeIcon;

        public ProgressBar progressBar;

        public ImageView downloadIcon;

        private FrameLayout statusLayout;
        private RelativeLayout chapterLayout;
        LinearLayout clickMenu;
        private RelativeLayout previewLayout;
        private RelativeLayout readLayout;
        private RelativeLayout addLayout;
        private ImageView dragHandle;
        private TextView itemIdText;

        public ChapterViewHolder(DownloadInfo info, View itemView) {
            this.info = info;
            this.itemView = itemView;

            // With a null view every field stays null, and refreshViews would then fail on its
            // first view access.
            if(itemView != null) {
                this.typeIcon = (ImageView) itemView.findViewById(R.id.chapter_type);
                this.nameText = (TextView) itemView.findViewById(R.id.chapter_name);
                this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                this.authorText = (TextView) itemView.findViewById(R.id.tv_chapter_author);
                this.selectBox = (CheckBox) itemView.findViewById(R.id.cb_add_select);
                this.downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
                this.clickMenu = (LinearLayout) itemView.findViewById(R.id.course_click_menu);
                this.statusLayout = (FrameLayout) itemView.findViewById(R.id.fl_status);
                this.chapterLayout = (RelativeLayout) itemView.findViewById(R.id.chapter);
                this.pageNumberText = (TextView) itemView.findViewById(R.id.page_number);
                this.fileSizeText = (TextView) itemView.findViewById(R.id.file_size);
                this.circleNumberText = (TextView) itemView.findViewById(R.id.circle_number);
                this.previewLayout = (RelativeLayout) itemView.findViewById(R.id.preview_layout);
                this.readLayout = (RelativeLayout) itemView.findViewById(R.id.read_layout);
                this.addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
                this.dragHandle = (ImageView) itemView.findViewById(R.id.drag_handle);
                this.itemIdText = (TextView) itemView.findViewById(R.id.item_id);
                this.currentSizeText = (TextView) itemView.findViewById(R.id.current_file_size);

            }
        }

        /**
         * Called when a recycled row view is bound to another download.
         */
        public void setInfo(DownloadInfo info) {
            this.info = info;
            refreshViews();
        }

        public void refreshViews() {
            if (info != null) {
                int type = info.getType();
                // Type 1 shows the audio icon and any other type shows the picture icon.
                this.typeIcon.setImageResource(type == 1 ? R.drawable.chapter_type_audio : R.drawable.chapter_type_pic);
                this.nameText.setText(Html.fromHtml(info.getFileName()));

                if(info.getFileLength() > 0L) {
                    // The progress is multiplied as a long before dividing, so large sizes do not
                    // overflow. For example, 524288 of 2097152 bytes gives 52428800 / 2097152 =
                    // 25.
                    this.progressBar.setProgress((int) (info.getProgress() * 100L / info.getFileLength()));
                }else {
                    this.progressBar.setProgress(0);
                }
                this.currentSizeText.setText(SizeFormatter.formatSize(info.getProgress())+"/"+SizeFormatter.formatSize(info.getFileLength()));
                Logger.debug(TAG, "refreshrefresh"+info.getProgress()+" downloadInfo.getFileLength()  "+ info.getFileLength()+" downloadInfo " + info.getState());
                // A null state means the file is not handled by the download manager, so the loop,
                // size and page texts show. SUCCESS hides the size. Any other state shows only the
                // transferred-size text.
                if (info.getState() == null) {
                    this.currentSizeText.setVisibility(View.GONE);
                    circleNumberText.setVisibility(View.VISIBLE);
                    fileSizeText.setVisibility(View.VISIBLE);
                    pageNumberText.setVisibility(View.VISIBLE);
                } else if (info.getState() == HttpHandler.State.SUCCESS) {
                    this.currentSizeText.setVisibility(View.GONE);
                    circleNumberText.setVisibility(View.VISIBLE);
                    fileSizeText.setVisibility(View.GONE);
                    pageNumberText.setVisibility(View.VISIBLE);

                } else {
                    this.currentSizeText.setVisibility(View.VISIBLE);
                    circleNumberText.setVisibility(View.GONE);
                    fileSizeText.setVisibility(View.GONE);
                    pageNumberText.setVisibility(View.GONE);
                }
                // Courses whose chapterType is 2 hide the loop count and the type icon, whatever
                // the state.
                if(chapterType == 2) {
                    circleNumberText.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.INVISIBLE);
                }
                // updateDownloadState runs last, so its icon and progress settings win over the
                // ones above.
                updateDownloadState(info, this);
            }
        }
    }

    /**
     * Rows are backed by downloadsList, and the item id of a row is its position.
     */
    class ChapterListAdapter extends BaseAdapter {

        final DownloadSortFragment sortFragment = DownloadSortFragment.this;
        Context context;

        private String loopTimesLabel;
        /**
         * -1 means no row's menu has been toggled yet.
         */
        private int lastPosition;
        private View cachedView;

        public ChapterListAdapter(Context context) {
            loopTimesLabel = getString(R.string.loop_times_value);
            this.context = context;
            this.lastPosition = -1;
        }

        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return downloadsList == null ? 0 : downloadsList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadsList == null ? null : downloadsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Keeps at most one action menu open. If a different row was toggled last and its menu is
         * still visible, that menu is closed first, then this row's menu flips. For example, with
         * row 2 open, tapping row 5 closes row 2, opens row 5 and saves state (1, 5).
         */
        public void toggleMenu(View convertView, int position) {
            if (cachedView != null) {
                if (lastPosition != position) {
                    // close the menu of the previously opened item
                    ChapterViewHolder holder = (ChapterViewHolder) cachedView.getTag();
                    switch (holder.clickMenu.getVisibility()) {
                        case View.VISIBLE:
                            holder.clickMenu.setVisibility(View.GONE);
                            menuVisibility = View.GONE;
                            clickState.setViewType(position);
                            saveClickState(0, position, convertView);
                            break;
                        case View.GONE:
                        default:
                            break;
                    }
                }
            }
            this.lastPosition = position;
            this.cachedView = convertView;
            ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();
            switch (holder.clickMenu.getVisibility()) {
                case View.VISIBLE:
                    holder.clickMenu.setVisibility(View.GONE);
                    menuVisibility = View.GONE;
                    saveClickState(0, position, convertView);
                    break;
                case View.GONE:
                    holder.clickMenu.setVisibility(View.VISIBLE);
                    menuVisibility = View.VISIBLE;
                    // Click targets are bound only when the menu opens, using the position at that
                    // moment.
                    bindMenuClicks(holder, position);
                    saveClickState(1, position, convertView);
                    break;
                default:
                    break;
            }
            // The read action is hidden for picture chapters (type 2) and for courses whose
            // chapterType is 2.
            if (downloadsList.get(position).getType() == 2) {
                holder.readLayout.setVisibility(View.GONE);
            }
            if(chapterType == 2) {
                holder.readLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Each of the three menu actions gets its own listener built from the adapter and the row
         * position. The first also gets the holder.
         */
        private void bindMenuClicks(ChapterViewHolder holder, int position) {
            holder.previewLayout.setOnClickListener(new DownloadItemDeleteListener(this, holder, position));
            holder.readLayout.setOnClickListener(new DownloadChapterClickListener(this, position));
            holder.addLayout.setOnClickListener(new DownloadCourseOpenListener(this, position));
        }
        private int menuVisibility;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Logger.debug(TAG, "getView DownloadSortFragment ===================");
            final DownloadInfo downloadInfo = downloadsList.get(position);
            if (downloadInfo != null) {
                Logger.debug(TAG, "downloadsList = " + downloadsList);
                RequestCallBack<File> requestCallBack = null;
                HttpHandler<File> handler = downloadInfo.getHandler();
                Logger.info(TAG, "handler = " + handler);
                // When the download manager's callback is a DownloadCallBack without a delegate, a
                // DownloadRequestCallBack for this info is attached, so progress events reach this
                // fragment. An existing delegate is kept.
                if (handler != null) {
                    requestCallBack = handler.getRequestCallBack();
                    if (requestCallBack instanceof DownloadManager.DownloadCallBack) {
                        DownloadManager.DownloadCallBack downloadCallBack = (DownloadManager.DownloadCallBack) requestCallBack;
                        if ((downloadCallBack.getDelegate()) == null) {
                            downloadCallBack.setDelegate(new DownloadRequestCallBack(downloadInfo));
                        }
                    }
                }
                final ChapterViewHolder holder;
                // A new view gets a new holder stored as its tag. A recycled view reuses its
                // holder and rebinds it.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.downloading_chapter_sort_item, null);
                    holder = new ChapterViewHolder(downloadInfo, convertView);
                    convertView.setTag(holder);
                    holder.refreshViews();
                } else {
                    holder = (ChapterViewHolder) convertView.getTag();
                    holder.setInfo(downloadInfo);
                }
                // The tag is replaced on each bind, so callbacks repaint whichever holder last
                // showed this download.
                if (requestCallBack != null) {
                    requestCallBack.setUserTag(new WeakReference<ChapterViewHolder>(holder));
                }
                updateItemByMode(downloadInfo, holder);
                holder.chapterLayout.setOnClickListener(new DownloadSortItemClickListener(this, convertView, position));
                // Row numbers start at 1.
                holder.itemIdText.setText(Integer.toString(position + 1));
                // Drag mode swaps the download icon for the handle and clears both click listeners
                // on the row.
                if (dragMode) {
                    holder.dragHandle.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadIcon.setOnClickListener(null);
                    holder.chapterLayout.setOnClickListener(null);

                } else {
                    holder.dragHandle.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);

                    holder.downloadIcon.setOnClickListener(new DownloadOptionClickListener(this, downloadInfo, convertView, position));
                    holder.chapterLayout.setOnClickListener(new DownloadSortViewClickListener(this, convertView, position));
                    // A finished download with no pending update (updateId 0) hides the download
                    // icon and its click.
                    if (downloadsList.get(position).getState() != null) {
                        if (downloadInfo.getState() == HttpHandler.State.SUCCESS&&downloadInfo.getUpdateId()==0) {
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.downloadIcon.setOnClickListener(null);
                        }
                    }
                }
                // In the two add-select modes, the check box shows only for finished downloads
                // whose url is not already in urlList. It is hidden in every other mode.
                if (mode == MODE_ADD_SELECT||mode==MODE_ADD_SELECT_EDIT) {
                    if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
                        if (urlList.contains(downloadInfo.getDownloadUrl())) {
                            holder.selectBox.setVisibility(View.GONE);
                        } else {
                            holder.selectBox.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.selectBox.setVisibility(View.GONE);
                    }
                } else {
                    holder.selectBox.setVisibility(View.GONE);
                }
                // The tag carries the row position, and the checked state mirrors isAddSelected.
                holder.selectBox.setTag(position);
                if(position==(Integer)holder.selectBox.getTag()) {
                    holder.selectBox.setChecked(downloadInfo.isAddSelected());
                }
                Logger.debug(TAG, "chaptersInfos" + chaptersInfos);
                // Reads chaptersInfos by row position, so it must be at least as long as
                // downloadsList.
                if (chaptersInfos != null && chaptersInfos.get(position) != null) {
                    holder.pageNumberText.setText(CommonUtils.getStringRes(context, R.string.page_number) + chaptersInfos.get(position).getPageFrom() +
                            "-" + chaptersInfos.get(position).getPageTo());
                    Logger.debug(TAG, "");
                }
                if (chaptersInfos != null && chaptersInfos.get(position).getFile().getFile_size() != null) {
                    // file_size must be numeric text, since Float.parseFloat throws on anything
                    // else.
                    Float size = Float.parseFloat(chaptersInfos.get(position).getFile().getFile_size());
                    holder.fileSizeText.setText(SizeFormatter.formatSize(size.floatValue()));
                    Logger.debug(TAG, "");
                }
                // A chapter with no entry in chapterLoopInfo shows 0 loops. -1 shows the
                // loop_always text instead of a count.
                ChapterPageInfo chapterEntry = chapterLoopInfo.get(downloadInfo.getChapterId());
                int loopTimes = chapterEntry == null ? 0 : chapterEntry.getLoopTimes();
                if (loopTimes == -1) {
                    holder.circleNumberText.setText(R.string.loop_always);
                } else {
                    holder.circleNumberText.setText("循环" + loopTimes + "次");
                }
                holder.selectBox.setOnCheckedChangeListener(new DownloadSelectChangeListener(this, position, downloadInfo));
            }
            return convertView;


        }


    }

    /**
     * The arguments land crosswise: hasShowing (1 open, 0 closed) goes into position, and the row
     * position goes into viewType.
     */
    private void saveClickState(int hasShowing, int position, View view) {
        clickState.setViewType(position);
        clickState.setPosition(hasShowing);
        clickState.setView(view);
    }

    /**
     * The three digits and the flag for the loop popup. They are kept between calls, so when the
     * count is 0 or less the digits keep their previous values.
     */
    int hundredsDigit;
    int tensDigit;
    int unitsDigit;
    int loopAlwaysFlag;
    SparseIntArray loopTimesArray;

    /**
     * Splits the chapter's loop count into hundreds, tens and units for the popup. For example, 7
     * gives 0,0,7, 45 gives 0,4,5, and 120 gives 1,2,0. Above 999, only the first three digits are
     * used, so 1234 gives 1,2,3. A count of 0 or less, including -1, sets the loop-always flag.
     * Both maps need an entry for chapterId.
     */
    void showLoopTimesDialog(int chapterId) {
        int courseLoopTimes = loopTimesByChapter.get(chapterId);
        int loopTimes = chapterLoopInfo.get(chapterId).getLoopTimes();
        if (loopTimes > 0) {
            loopAlwaysFlag = 0;
            if (loopTimes < 10) {
                hundredsDigit = 0;
                tensDigit = 0;
                unitsDigit = loopTimes;
            } else if (loopTimes > 99) {
                hundredsDigit = Integer.parseInt(Integer.toString(loopTimes).substring(0, 1));
                tensDigit = Integer.parseInt(Integer.toString(loopTimes).substring(1, 2));
                unitsDigit = Integer.parseInt(Integer.toString(loopTimes).substring(2, 3));
            } else {
                hundredsDigit = 0;
                tensDigit = Integer.parseInt(Integer.toString(loopTimes).substring(0, 1));
                unitsDigit = Integer.parseInt(Integer.toString(loopTimes).substring(1, 2));
            }
        } else {
            loopAlwaysFlag = 1;
        }
        ChapterTimesPopupWindow windows = new ChapterTimesPopupWindow((Activity) context, hundredsDigit, tensDigit, unitsDigit, loopAlwaysFlag);
        windows.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The popup callback gets the value read from loopTimesByChapter for this chapter.
        windows.setCallback(new LoopTimesSelectListener(this, courseLoopTimes));
    }

    /**
     * Writes every pending entry of loopTimesArray to course_chapter. Keys are matched against the
     * row _id, and SparseIntArray walks them in ascending key order.
     */
    public void save(View view) {
        int length = loopTimesArray.size();
        for (int i = 0; i < length; i++) {
            int chapterId = loopTimesArray.keyAt(i);
            int loopTimes = loopTimesArray.valueAt(i);
            System.out.println("chapter id=" + chapterId + " times=" + loopTimes);
            ContentValues values = new ContentValues();
            values.put("loop_times", loopTimes);
            dbHelper.update("course_chapter", values, "_id=?", new String[]{String.valueOf(chapterId)});
        }
    }

    public  void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Repaints the row of one download as it progresses. On success, it also stores the saved path
     * and clears the update flag.
     */
    private class DownloadRequestCallBack extends RequestCallBack<File> {

        private DownloadInfo downloadInfo;

        public DownloadRequestCallBack() {
        }

        public DownloadRequestCallBack(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        /**
         * userTag is the WeakReference set in getView. When it is null or its holder has been
         * collected, nothing is repainted. A refresh message then follows after 100 ms. Any
         * exception, such as a userTag of another type, is printed and swallowed.
         */
        private void refreshItem() {
            Logger.info(TAG, "DownloadRequestCallBack refreshListItem " + userTag);
            if (userTag == null) {
                return;
            }
            try {
                WeakReference<ChapterViewHolder> tag = (WeakReference) userTag;
                ChapterViewHolder holder = tag.get();
                if (holder != null) {
                    holder.refreshViews();

                    refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            refreshItem();
        }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                refreshItem();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {

                // Only the constructor taking a DownloadInfo enables this branch. A no-arg
                // instance neither saves the path nor refreshes the row on success.
                if (downloadInfo != null) {
                    // Persists only when the download manager already marks the info SUCCESS. It
                    // saves the file path and resets updateId to 0 both in memory and in the
                    // chapter database.
                    if (downloadInfo.getState().toString().trim().equals("SUCCESS")) {
                        chapterDb.updateFileSavePath(writableDb, downloadInfo.getFileId(), downloadInfo.getFileSavePath());
                        downloadInfo.setState(HttpHandler.State.SUCCESS);
                        downloadInfo.setUpdateId(0);
                        chapterDb.resetFileUpdateId(writableDb, downloadInfo.getFileId());

                    }
                    try {

                        // Plays the default notification sound when one is set. Any failure is
                        // printed and does not stop the row refresh below.
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (notification != null) {
                            RingtoneManager.getRingtone(context, notification).play();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    refreshItem();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                refreshItem();
            }

            @Override
            public void onCancelled() {
                refreshItem();
            }
        }

    /**
     * Sets row visibility for the current mode. In MODE_ONLINE, a not-yet-downloaded row shows the
     * author line, falling back to default_author when the author is empty. Otherwise it shows the
     * pause icon and, unless finished, the progress bar. The edit modes do the same, except that
     * downloaded rows hide the icon. MODE_DOWNLOAD and MODE_ADD_SELECT only set the check box and
     * the icon.
     */
    private void updateItemByMode(DownloadInfo downloadInfo, ChapterViewHolder holder) {
        switch (mode) {
            case MODE_ONLINE:
                if (downloadInfo != null) {
                    if(downloadInfo.isUnDownload) {
                        holder.selectBox.setVisibility(View.INVISIBLE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.authorText.setVisibility(View.VISIBLE);
                        String authorText = TextUtils.isEmpty(downloadInfo.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, downloadInfo.getAuthor());
                        holder.authorText.setText(authorText);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.selectBox.setVisibility(View.INVISIBLE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setImageResource(R.drawable.download_pause_bg);
                        if(downloadInfo.getState() != HttpHandler.State.SUCCESS) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    updateDownloadState(downloadInfo, holder);
                }
                break;
            case MODE_ADD_SELECT_EDIT:
            case MODE_DOWNLOAD_EDIT:
                if (downloadInfo != null) {
                    if(downloadInfo.isUnDownload) {
                        holder.selectBox.setVisibility(View.INVISIBLE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.authorText.setVisibility(View.VISIBLE);
                        String authorText = TextUtils.isEmpty(downloadInfo.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, downloadInfo.getAuthor());
                        holder.authorText.setText(authorText);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.selectBox.setVisibility(View.INVISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        if(downloadInfo.getState() != HttpHandler.State.SUCCESS) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    updateDownloadState(downloadInfo, holder);
                }
                break;
            case MODE_DOWNLOAD:
                holder.selectBox.setVisibility(View.INVISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            case MODE_ADD_SELECT:
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            case MODE_BROWSE:
            default:
                break;
        }

    }

    /**
     * Maps the download state to icon, progress bar and author line. A null state shows the
     * download icon. WAITING, STARTED and LOADING show the pause icon with progress, and CANCELLED
     * shows the resume icon. FAILURE falls through to default and changes nothing.
     */
    private void updateDownloadState(DownloadInfo downloadInfo, ChapterViewHolder holder) {

        HttpHandler.State state = downloadInfo.getState();
        Logger.info(TAG, "changeDownloadState title = " + downloadInfo.getFileName() + ",state = " + state);
        final TextView authorText = holder.authorText;
        final ProgressBar progressBar = holder.progressBar;
        final CheckBox selectBox = holder.selectBox;
        ImageView downloadIcon = holder.downloadIcon;
        if(state == null) {
            downloadIcon.setVisibility(View.VISIBLE);
            downloadIcon.setImageResource(R.drawable.download_course);
        } else {
            switch (state) {
                case WAITING:
                    downloadIcon.setImageResource(R.drawable.download_pause_bg);
                    progressBar.setVisibility(View.VISIBLE);
                    authorText.setVisibility(View.GONE);
                    break;
                case STARTED:
                    downloadIcon.setImageResource(R.drawable.download_pause_bg);
                    progressBar.setVisibility(View.VISIBLE);
                    authorText.setVisibility(View.GONE);
                    break;
                case LOADING:
                    downloadIcon.setImageResource(R.drawable.download_pause_bg);
                    progressBar.setVisibility(View.VISIBLE);
                    authorText.setVisibility(View.GONE);
                    break;
                case CANCELLED:
                    downloadIcon.setImageResource(R.drawable.download_resume_button_bg);
                    progressBar.setVisibility(View.VISIBLE);
                    authorText.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    authorText.setVisibility(View.VISIBLE);
                    // In the add-select modes, a finished row shows its check box.
                    if(selectBox != null && (mode == MODE_ADD_SELECT || mode == MODE_ADD_SELECT_EDIT)) {
                        selectBox.setVisibility(View.VISIBLE);
                    }
                    if(mode == MODE_DOWNLOAD || mode == MODE_BROWSE || mode == MODE_DOWNLOAD_EDIT) {
                        selectBox.setVisibility(View.GONE);
                        downloadIcon.setVisibility(View.GONE);
                    }
                    String authorTest = TextUtils.isEmpty(downloadInfo.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, downloadInfo.getAuthor());
                    authorText.setText(authorTest);

                    // This check runs last, so in every mode a finished row shows the update icon
                    // only when updateId is not 0.
                    if(downloadInfo.getUpdateId() == 0) {
                        downloadIcon.setImageResource(R.drawable.download_course);
                        downloadIcon.setVisibility(View.GONE);
                    } else {
                        downloadIcon.setImageResource(R.drawable.download_update_button_bg);
                        downloadIcon.setVisibility(View.VISIBLE);
                    }
                    Logger.debug(TAG, "changeDownloadState SUCCESS" + downloadInfo.getUpdateId());
                    break;
                default:
                    break;
            }
        }
    }

    public void setEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    /**
     * Shows the list when it has rows and the given empty text when it has none.
     */
    private void showEmptyMessage(String empty) {
        if (downloadsList == null || downloadsList.size()==0) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(empty);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private Handler refreshHandler = new DownloadSortHandler(this);

    /**
     * Opens the player for this course, passing the DownloadInfo's own id as chapter_id and its
     * type (1 or 2) as is_pic.
     */
    public void playChapter(DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        Logger.debug(TAG, "downloadInfo downloadInfo " + downloadInfo.toString());
        intent.putExtra("_id", courseId);
        intent.putExtra("chapter_id", downloadInfo.getId());
        intent.putExtra("course_name", "");
        intent.putExtra("from_where", "ke_song_ji");
        intent.putExtra("is_pic", downloadInfo.getType());
        startActivity(intent);
    }

    /**
     * The toast is shown before the deletions run. deleteFlag flips once per non-empty batch.
     */
    public void deleteSelected() {
        Logger.info(TAG, "downloadsList=" + downloadsList.toString());
        Logger.info(TAG, "deleteList=" + deleteList.toString());
        if (deleteList.size() > 0) {
            Toast.makeText(context, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
            for (DownloadInfo info : deleteList) {
                deleteDownload(info);
            }
            adapter.notifyDataSetChanged();
            deleteFlag = !deleteFlag;
        } else {
            Toast.makeText(context, R.string.delete_empty_warn, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds with an explicit class and package. BIND_AUTO_CREATE starts the service if it is
        // not running.
        context = getActivity();
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerService.class);
        intent.setPackage(context.getPackageName());
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shows the empty layout when there are no rows and hides it otherwise.
     */
    final void updateEmptyLayout() {
        if (downloadsList != null && downloadsList.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unbindService(serviceConnection);
    }

    /**
     * playerService must already be set. A RemoteException from the service is printed.
     */
    final void pausePlayback() {
        try {
            if (playerService.isPlaying()) {
                playerService.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Dispatches a row click by mode. MODE_ONLINE needs a mounted SD card, and without one the
	 * click does nothing. It also needs the network, and without it a toast is shown. The download
	 * modes skip both checks. MODE_BROWSE ignores clicks.
	 */
	public void onItemClick(final DownloadInfo downloadInfo, View itemView, int position) {
      switch (mode) {
          case MODE_ONLINE:
              if (FileUtils.checkSdCardMounted(getActivity())) {
                  if (!FoApp.isNetworkAvailable()) {
                      toaster.show(R.string.no_network);
                      return;
                  }
                  // A known download with a pending update first prepares the update in the
                  // download database, then fetches new file info. A row with an empty url fetches
                  // file info first. Any other row acts on its current state.
                  if (downloadInfo.getState() != null && downloadInfo.getUpdateId() == 1) {
                      Log.i("trace", "a");
                      dbManager.prepareFileUpdate(readWriteDb, downloadInfo.getFileId());
                      fetchFileInfo(downloadInfo, itemView);
                  } else if (downloadInfo.getDownloadUrl().trim().equals("")) {
                      Log.i("trace", "b");
                      fetchFileInfo(downloadInfo, itemView);
                  } else {
                      Log.i("trace", "c");
                      handleOnlineChapterClick(itemView, downloadInfo);
                  }
              }
              break;
          case MODE_ADD_SELECT:

          case MODE_ADD_SELECT_EDIT:
              Log.i("trace", "e");
              CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_add_select);
              // In the add-select modes, a finished row toggles its selection. An unfinished row
              // with a state pauses or resumes. A row with a null state does nothing.
              if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
                  downloadInfo.setAddSelected(!downloadInfo.isAddSelected());
                  checkBox.setChecked(downloadInfo.isAddSelected());
              } else if (downloadInfo.getState() != null) {
                  handleStateChanged(itemView, downloadInfo);
              }
              break;
          case MODE_DOWNLOAD:
          case MODE_DOWNLOAD_EDIT:
              Log.i("trace", "f");
              if (downloadInfo.getDownloadUrl().trim().equals("")) {
                  fetchFileInfo(downloadInfo, itemView);
              } else {
                  handleOnlineChapterClick(itemView, downloadInfo);
              }
              break;
          case MODE_BROWSE:
              Log.i("trace", "d");
              break;
          default:
              break;
      }
	}

    /**
     * Toggles a running download. WAITING and LOADING are stopped, while CANCELLED and FAILURE are
     * resumed. STARTED and SUCCESS are left alone. The switch needs a non-null state, and itemView
     * must carry a ChapterViewHolder tag for the repaint at the end.
     */
    void handleStateChanged(View itemView, DownloadInfo downloadInfo) {
        adapter.notifyDataSetChanged();
        downloadInfo.getState();
        Log.d(TAG, "handleStateChanged c " + downloadInfo.getState());
        HttpHandler.State state = downloadInfo.getState();
        switch (state) {
            case WAITING:
            case LOADING:
                try {
                    downloadManager.stopDownload(downloadInfo);
                } catch (DbException e) {
                    Logger.error(e.getMessage(), e);
                }
                break;
            case CANCELLED:
            case FAILURE:
                try {
                    // The resumed task gets a callback bound to this DownloadInfo.
                    downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack(downloadInfo));
                } catch (DbException e) {
                    Logger.error(e.getMessage(), e);
                }
                break;
            default:
                break;
        }
        updateDownloadState(downloadInfo, (ChapterViewHolder)itemView.getTag());

    }

    /**
     * For a row not yet downloaded, a pending update first removes the old download and the
     * chapter row and clears updateId in memory and in the database. The task is then passed to
     * ChapterStorage.saveChapter, and the list is merged again. A row that is already downloaded
     * is paused or resumed instead.
     */
    void handleOnlineChapterClick(View itemView, DownloadInfo downloadInfo) {
        // With no DownloadTask for this chapter id, the click does nothing.
        DownloadTask entity = findChapterEntity(downloadInfo);
        if (entity != null) {
            if(downloadInfo.isUnDownload) {
                if (downloadInfo.getUpdateId() == 1) {
                    Logger.debug(TAG, "handleOnlineChaptersClick" + downloadInfo.getChapterId());
                    try {
                        downloadManager.removeDownload(downloadInfo);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    downloadInfo.setUpdateId(0);
                    chapterDb.deleteChapter(writableDb, downloadInfo.getChapterId());
                    chapterDb.resetFileUpdateId(writableDb, downloadInfo.getFileId());
                }
                ChapterStorage.saveChapter(context, entity, courseTitle, downloadManager);
                Logger.debug(TAG, "handleOnlineChaptersClick" + entity);
                // The merge runs on a copy, and the result is put back into the same downloadsList
                // object that the adapter holds. This merge runs on the main thread.
                List<DownloadInfo> tempDownloads = new ArrayList<DownloadInfo>();
                tempDownloads.addAll(downloadsList);
                downloadsList.clear();
                mergeDownloads(tempDownloads);
                downloadsList.addAll(tempDownloads);
                refreshHandler.sendEmptyMessage(MSG_REFRESH);
            } else {
                handleStateChanged(itemView, downloadInfo);
            }
            Logger.debug(TAG, "fragment.getDownloadsList()" + getDownloadsList());

        }
    }

    /**
     * Returns the first task whose itemId equals the chapter id, or null. As a side effect, it
     * copies the url and file id from the DownloadInfo onto that task.
     */
    private DownloadTask findChapterEntity(DownloadInfo downloadInfo) {
        DownloadTask entity = null;
        for (DownloadTask e : chapterEntities) {
            if (e.itemId == downloadInfo.getChapterId()) {
                entity = e;
                entity.url = downloadInfo.getDownloadUrl();
                entity.fileId = downloadInfo.getFileId();
                break;
            }
        }
        return entity;
    }

    /**
     * Removes one chapter everywhere. A DbException from the download manager is printed and
     * deletion goes on. The chapter is then unlinked from this course in course_chapter and
     * "player_list_changed" is broadcast. If the info is not in downloadsList, the other two lists
     * are left untouched.
     */
    private void deleteDownload(DownloadInfo downloadInfo) {
        try {
            downloadManager.removeDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        new DBHelper(context).delete("course_chapter", "chapter_id=? AND course_id=?",
                new String[]{Integer.toString(downloadInfo.getChapterId()), Integer.toString(courseId)});
        context.sendBroadcast(new Intent("player_list_changed"));
        int index = downloadsList.indexOf(downloadInfo);
        downloadsList.remove(downloadInfo);
        if (index >= 0) {
            chapterEntities.remove(index);
            chaptersInfos.remove(index);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests file info by file id. Both listeners get the DownloadInfo, and the success listener
     * also gets the row view.
     */
    private void fetchFileInfo(DownloadInfo downloadInfo, View itemView) {
        String url = "http://api.example/kesong/v1/files?id=" + downloadInfo.getFileId();
        Logger.debug(TAG, "response == " + url);
        requestClient.sendRequest(0, url, null, new DownloadSortUrlListener(this, downloadInfo, itemView), new DownloadSortErrorListener(this, downloadInfo));
    }

    /**
     * Replaces each entry of downloads, in place and in order, with the first DownloadManager
     * entry that has the same file id and a downloadType other than 100. With updateId 1, the
     * manager entry is marked as an update and not downloaded. With 0, it is marked downloaded.
     * Other updateId values find no match. For example, inputs for files [7, 8] with a finished
     * manager entry for file 8 give [input 7, manager entry 8]. The manager entries are changed
     * directly.
     */
    private void mergeDownloads(List<DownloadInfo> downloads) {
        List<DownloadInfo> tempDownloads = new ArrayList<DownloadInfo>();
        tempDownloads.clear();
        //将下载中的数据获取到tempDownloads
        tempDownloads.addAll(downloadManager.getDownloadInfoList());
        for (int i = 0; i < tempDownloads.size(); i++) {
            Logger.debug(TAG, "tempDownloads " + tempDownloads.get(i));
        }
        List<DownloadInfo> tempDownloadsFinish = new ArrayList<DownloadInfo>();
        tempDownloadsFinish.clear();
        for (DownloadInfo tempInfo : tempDownloads) {
            if (tempInfo.getDownloadType() != 100) {
                tempDownloadsFinish.add(tempInfo);
            }
        }
        List<DownloadInfo> tempDownloads3 = new ArrayList<DownloadInfo>();
        tempDownloads3.clear();
        tempDownloads3.addAll(downloads);
        downloads.clear();
        //将下载列表中的数据与数据库中数据做分类处理
        for (DownloadInfo downloadInfo : tempDownloads3) {
            // an entry without a matching download task is kept as it is
            DownloadInfo result = downloadInfo;
            for (DownloadInfo info : tempDownloadsFinish) {
                if (downloadInfo.getFileId() == info.getFileId() && downloadInfo.getUpdateId() == 1) {
                    Logger.debug(TAG, "info.getUpdateId() info.getUpdateId()");
                    info.setUpdateId(downloadInfo.getUpdateId());
                    info.isUnDownload = true;
                    result = info;
                    break;
                }
                if (downloadInfo.getFileId() == info.getFileId() && downloadInfo.getUpdateId() == 0) {
                    info.isUnDownload = false;
                    result = info;
                    break;
                }
            }
            downloads.add(result);
        }
    }

    // orders downloads: loading, waiting, others, finished
    private List<DownloadInfo> sortByState(List<DownloadInfo> downloads) {
        int size = downloads.size();
        List<DownloadInfo> sorted = new ArrayList<DownloadInfo>();
        List<DownloadInfo> loading = new ArrayList<DownloadInfo>();
        List<DownloadInfo> waiting = new ArrayList<DownloadInfo>();
        List<DownloadInfo> finished = new ArrayList<DownloadInfo>();
        List<DownloadInfo> others = new ArrayList<DownloadInfo>();
        for (int i = 0; i < size; i++) {
            DownloadInfo info = downloads.get(i);
            if (info.getDownloadType() != 100) {
                fixFileNameColor(info);
                if (info.getState() == HttpHandler.State.LOADING) {
                    loading.add(info);
                } else if (info.getState() == HttpHandler.State.WAITING) {
                    waiting.add(info);
                } else if (info.getState() == HttpHandler.State.SUCCESS) {
                    finished.add(info);
                } else {
                    others.add(info);
                }
            }
        }
        sorted.addAll(loading);
        sorted.addAll(waiting);
        sorted.addAll(others);
        sorted.addAll(finished);
        Logger.debug(TAG, "tempDownloads = " + sorted);
        return sorted;
    }

    /**
     * Runs mergeDownloads on a background thread and applies the result on the main thread.
     */
    class MergeDownloadsTask extends AsyncTask<Void, Void, List<DownloadInfo>> {

        private List<DownloadInfo> downloads;

        public MergeDownloadsTask(List<DownloadInfo> downloads) {
            this.downloads = downloads;
        }

        @Override
        protected List<DownloadInfo> doInBackground(Void... params) {
            mergeDownloads(downloads);
            return downloads;
        }

        @Override
        protected void onPostExecute(List<DownloadInfo> result) {
            Logger.debug(TAG, "onPostExecute List<DownloadInfo> = " + result);
            // A non-empty result replaces the rows. An empty result with rows already shown only
            // shows the no_more_course toast. With no rows at all, it hides the read button and
            // shows the empty layout.
            if (result != null && result.size() > 0) {
                downloadsList.clear();
                downloadsList.addAll(result);
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else if(downloadsList != null && downloadsList.size() != 0) {
                AppUtils.showToastResId(context, R.string.no_more_course);
            } else {
                editorActivity.setReadButtonVisible(false);
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Runs loadChapters with a reload on a background thread. It returns no cursor and does
     * nothing afterwards.
     */
    class ChapterLoadTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... params) {
            loadChapters(Boolean.TRUE);
            return null;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {

        }

    }


}
