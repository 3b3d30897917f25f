/*
 * Shows a book's or course's chapters joined with the records of the shared download manager, and
 * lets the user download, pause, resume, update, delete, search and select chapters for a course.
 * itemType holds one of the MODE_ values, and that value decides both how ChapterAdapter draws a
 * row (applyViewMode, updateDownloadState) and what a tap does (handleItemClick).
 * onActivityCreated opens the course and library databases and the download manager, then fills
 * downloadsList in one of two ways: from the book's chapters through DownloadMergeTask in
 * MODE_DOWNLOAD, or through ChapterLoadTask otherwise. Loading chapters also fills
 * downloadInfoById (keyed by chapter id), chapterEntities (keyed by file id) and
 * chapterEntityList, which later taps and URL responses read back. Download callbacks reach a row
 * through a weak reference to its ItemViewHolder and then post to refreshHandler.
 */
package cc.qualevex.book.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import cc.qualevex.book.CoursePlayActivity;
import cc.qualevex.book.DownloadActivity;
import cc.qualevex.book.DownloadInfo;
import cc.qualevex.book.DownloadManager;
import cc.qualevex.book.DownloadService;
import cc.qualevex.book.LocalChapterActivity;
import cc.qualevex.book.R;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.book.datebase.CourseEntity;
import cc.qualevex.book.entity.ChapterStorage;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.book.prefs.ClearCachePrefs;
import cc.qualevex.book.prefs.SizeFormatter;
import cc.qualevex.book.view.TouchLayout;
import cc.qualevex.book.widget.CourseAddListDialog;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.db.DownloadDbHelper2;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ToastUtil;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own list item click listener, but onActivityCreated registers it only when
 * itemType is MODE_ADD_TO_COURSE.
 */
public class DownloadFragmentDetail extends BaseFragment implements AdapterView.OnItemClickListener {

	static final String TAG = DownloadFragmentDetail.class.getSimpleName();
	/**
	 * Values for itemType. applyViewMode, updateDownloadState, handleItemClick and the history key
	 * all switch on them, and any other value, such as the default 0, matches no case.
	 */
	public static final int MODE_PREVIEW = 1;
	public static final int MODE_LOCAL_CHAPTERS = 2;
	public static final int MODE_ADD_TO_COURSE = 3;
	public static final int MODE_DOWNLOAD = 4;
	public static final int MODE_LIST = 5;
	public static final int MODE_ADD_SELECT = 6;
	public static final int MODE_READ = 7;
	/**
	 * The same literal is compared inline against downloadType in bindBookInfo and
	 * DownloadMergeTask.
	 */
	public static final String DOWNLOAD_TYPE = "download";

	private static final int MODE_NONE = 0;

	/**
	 * Selects which of the two select-all checkboxes syncSelectAll updates: FLAG_OFF the floating
	 * copy in the root layout, FLAG_ON the copy in the list header.
	 */
	private static final int FLAG_OFF = 0;
	private static final int FLAG_ON = 1;

	Context context;
	private ToastUtil toaster;
	private View rootView;
	private ListView listView;
	private ListView historyListView;
	/**
	 * Both counts are recomputed by initDownloadDetail and shown as "共N章节，已下载M章节".
	 */
	private int downloadedCount;
	private int totalChapters;
	/**
	 * The current mode. setItemType and switchToHistory change it; the item click listener is
	 * chosen only once, from its value when onActivityCreated runs.
	 */
	int itemType;
	/**
	 * Set through setFileType. In the add modes reloadDownloads keeps an unmatched manager record
	 * only when its type equals this value (1 for non-image, 2 for image, as toFileType maps
	 * them).
	 */
	int fileType;
	int bookId;
	int courseId;
	String courseTitle;
	BooksEntity book;
	/**
	 * Taken from CourseChapterActivity.getSelectedNames and replaced by an empty list when that
	 * returns null.
	 */
	private ArrayList<String> urlList;
	/**
	 * The floating copy of the header action bar in the root layout. initListViewHeader picks the
	 * select or the download variant by courseHandle.
	 */
	LinearLayout invisLayout;
	OnLoadingChangedListener callback;
	SharedPreferences preferences;
	private DownloadManager downloadService;
	/**
	 * Search keywords, newest first, parsed from the history preferences by showHistoryList and
	 * extended by saveHistory.
	 */
	ArrayList<String> historyList = new ArrayList<String>();
	HistoryAdapter historyAdapter;
	/**
	 * Writable handle from courseDb. releaseDatabases closes it, and onResume reopens it when
	 * isOpen reports false.
	 */
	SQLiteDatabase db;
	String courseType;
	private String courseEntry;
	BookDao courseDb;
	/**
	 * Library download database. handleItemClick deletes a file's record here before an updated
	 * file is fetched again.
	 */
	private DownloadDbHelper2 libraryDbHelper;
	private SQLiteDatabase libraryDatabase;
	/**
	 * "Add" switches the header to the selection layout. When the header is shown this must be
	 * non-null, because equals is called on it directly.
	 */
	String courseHandle;
	/**
	 * Chapter entities from the last load. findChapter reads them to get the page range and file
	 * size of each row.
	 */
	ArrayList<ChaptersEntity> chapters;
	// 在线+下载的章节
	List<DownloadInfo> downloadsList = new ArrayList<DownloadInfo>();
	private List<DownloadInfo> deleteList = new ArrayList<DownloadInfo>();
	/**
	 * The rows currently selected. The course dialog, AddToCourseTask and deleteSelected all read
	 * this same list object.
	 */
	private List<DownloadInfo> addList = new ArrayList<DownloadInfo>();
	/**
	 * Flipped by toggleSelectAll and by deleteSelected.
	 */
	public boolean allSelected = false;
	/**
	 * The value syncSelectAll copies onto one checkbox before toggling the selection.
	 */
	Boolean checked = false;
	/**
	 * Keyed by chapter id (DownloadTask.itemId). Filled by mergeWithChapters and loadChapters;
	 * read by updateChapter and insertChapters.
	 */
	HashMap<Integer, DownloadInfo> downloadInfoById = new HashMap<Integer, DownloadInfo>();
	/**
	 * Chapter ids already in the course. getView calls get on this map in the add modes, so it
	 * must be non-null before rows are drawn in those modes; a non-null entry greys the row out.
	 */
	HashMap<Integer, Boolean> addCourseChapters;
	ChapterAdapter adapter;
	/**
	 * One DownloadTask per loaded chapter in list order. findChapterEntity searches it by chapter
	 * id.
	 */
	List<DownloadTask> chapterEntityList = new ArrayList<DownloadTask>();
	/**
	 * Keyed by file id, unlike downloadInfoById. applyDownloadUrls looks tasks up here with the
	 * file ids of a URL response.
	 */
	HashMap<Integer, DownloadTask> chapterEntities = new HashMap<Integer, DownloadTask>();
	HashMap<Integer, FilesEntity> filesById;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView bookImage;
	private DisplayImageOptions imageOptions;
	/**
	 * Format string for the reader line, e.g. the author name wrapped by R.string.read_format2.
	 */
	private String readFormat;
	/**
	 * "download" hides the download buttons in the header and makes DownloadMergeTask keep only
	 * finished chapters.
	 */
	public String downloadType = "";
	// 搜索关键词
	public String searchKeywords = "";
	PullToRefreshListView refreshListView;
	/**
	 * Taken from the "isShowHeader" argument; gates the book header, the book views and the
	 * download count refresh in onSuccess.
	 */
	private Boolean showHeader = false;
	private View actionView;
	private View loadingLayout;
	private View errorLayout;
	private int mode = MODE_NONE;
	
	public DownloadFragmentDetail() {

	}

	
	/**
	 * Redraws rows for every mode except MODE_ADD_TO_COURSE. Changing the mode here does not
	 * rewire the item click listener chosen in onActivityCreated.
	 */
	public void setItemType(int type) {
		itemType = type;
		if (adapter != null && type != MODE_ADD_TO_COURSE) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list rather than a copy, so AddToCourseTask's removeAll on the returned
	 * list shrinks the selection itself.
	 */
	public List<DownloadInfo> getAddList() {
		Logger.debug(TAG, "addList=" + addList);
		return addList;
	}
	
	public List<DownloadInfo> getDownloadsList() {
		return downloadsList;
	}

	/**
	 * Selecting replaces addList with every row and marks each one; deselecting empties addList
	 * and unmarks each row. For example, 4 rows give addList size 4 after one call and size 0
	 * after the next. adapter must already exist.
	 */
	public void toggleSelectAll() {
		allSelected = !allSelected;
		Logger.debug(TAG, "selectAll" + downloadsList);
		if (allSelected) {
			addList.clear();
			for (DownloadInfo e : downloadsList) {
				addList.add(e);
				e.setAddSelected(true);
			}
		} else {
			for (DownloadInfo e : downloadsList) {
				addList.clear();
				e.setAddSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds downloadsList from the manager's records, reusing an existing row object whenever
	 * its download URL matches, so that row flags such as selection survive.
	 */
	public void reloadDownloads() {
		// A snapshot of the old rows, needed because downloadsList is cleared before the lookup
		// below.
		List<DownloadInfo> tmp = new ArrayList<DownloadInfo>();
		tmp.addAll(downloadsList);
		downloadsList.clear();

		List<DownloadInfo> tempDownloads = downloadService.getDownloadInfoList();
		for (DownloadInfo info : tempDownloads) {
			Logger.debug(TAG, "showAllDownloadInfos" + info.toString());
			boolean modified = false;
			// A record passes when it finished or its download type is not 100. filterUnsuccessful
			// later drops finished ones and type 100, so the net result is unfinished records of
			// any other type.
			if (info.getState().toString().trim().equals("SUCCESS") || info.getDownloadType() != 100) {
				// The first old row with the same URL wins and stands in for the record.
				for (DownloadInfo info2 : tmp) {
					if (info.getDownloadUrl().equals(info2.getDownloadUrl())) {
						Logger.debug(TAG, "showAllDownloadInfos info2" + info2.toString());
						downloadsList.add(info2);
						modified = true;
						break;
					}
				}
				if (modified == false) {
					Logger.debug(TAG, "itemType = " + itemType);
					// Outside the add modes every unmatched record is shown; in the add modes only
					// records whose type equals fileType.
					if (itemType != MODE_ADD_TO_COURSE && itemType != MODE_ADD_SELECT) {
						downloadsList.add(info);
					} else if (info.getType() == fileType) {
						downloadsList.add(info);
					}
				}
			}
		}
		downloadsList = filterUnsuccessful(downloadsList);
		// May return null when there are no chapters; an empty list is kept then.
		List<DownloadInfo> merged = mergeWithChapters(downloadsList);
		// mergeWithChapters also stamps each row with the file and chapter id of its chapter.
		downloadsList = merged != null ? merged : new ArrayList<DownloadInfo>();

		// Loading is over, so both the loading and the error overlays are hidden.
		showLoadingOrError(false, false);
		adapter.notifyDataSetChanged();

		// MODE_LIST leaves the empty view as it is; the other modes show one of two empty messages
		// when no row is left.
		if (itemType == MODE_ADD_TO_COURSE) {
			updateEmptyView(getString(R.string.no_chapters_in_local));
		} else if (itemType != DownloadFragmentDetail.MODE_LIST) {
			updateEmptyView(getString(R.string.no_downloading));
		}
	}

	/**
	 * Loads every chapter with its file, builds a DownloadTask and a placeholder DownloadInfo per
	 * chapter, and registers them in chapterEntities and downloadInfoById. Only the passed items
	 * come back, each given the file and chapter id of the placeholder found under its own chapter
	 * id. Returns null when there are no chapters, and in that case chapterEntityList is left
	 * untouched. Every passed item's chapter id must belong to a loaded chapter, since the lookup
	 * result is used without a check.
	 */
	List<DownloadInfo> mergeWithChapters(List<DownloadInfo> list) {
		filesById = courseDb.queryFilesById(db);
		chapters = courseDb.listAllChaptersInfo(db, filesById);
		Logger.debug(TAG, "getAllDownloadInfos  " + courseDb + "   " + db + "    " + courseId);
		List<DownloadTask> tmpTaskList = new ArrayList<DownloadTask>();
		List<DownloadInfo> tmpDownloadList = new ArrayList<DownloadInfo>();
		if (chapters.size() == 0) {
			tmpDownloadList = null;
		} else {
			for (int i = 0; i < chapters.size(); i++) {
				DownloadInfo downloadInfo = new DownloadInfo();
				Logger.debug(TAG, "");
				// The request URL carries the file id; task.url stays empty until a file info
				// response supplies the real address.
				String url = "http://api.example/v1/files?id=" + chapters.get(i).getFilesEntity().getId();

				Logger.debug(TAG, "queryChapters" + chapters.get(i).getFilesEntity().getTitle());
				DownloadTask chapterTemp = new DownloadTask();
				chapterTemp.itemId = chapters.get(i).getId();
				// toFileType gives 2 for "image" and 1 for anything else, so isPic holds 1 or 2.
				chapterTemp.isPic = toFileType(chapters.get(i).getFilesEntity().getFile_type());
				chapterTemp.title = chapters.get(i).getFilesEntity().getTitle();
				chapterTemp.author = chapters.get(i).getFilesEntity().getReader();
				chapterTemp.requestUrl = url;
				chapterTemp.url = "";
				chapterTemp.duration = chapters.get(i).getFilesEntity().getTime_span();
				chapterEntities.put(chapters.get(i).getFilesEntity().getId(), chapterTemp);

				tmpTaskList.add(chapterTemp);

				downloadInfo.setFileId(chapters.get(i).getFilesEntity().getId());
				downloadInfo.setChapterId(chapters.get(i).getId());
				downloadInfo.setFileName(chapters.get(i).getFilesEntity().getTitle());
				downloadInfo.setAuthor(chapters.get(i).getFilesEntity().getReader());
				int fileType = toFileType(chapters.get(i).getFilesEntity().getFile_type());
				downloadInfo.setType(fileType);
				downloadInfo.isUnDownload = true;
				downloadInfoById.put(chapterTemp.itemId, downloadInfo);
			}

			// The placeholders built above stay only in the maps; the returned list holds the
			// manager's rows.
			for (int i = 0; i < list.size(); i++) {
				DownloadInfo info = list.get(i);
				DownloadInfo chapterInfo = downloadInfoById.get(info.getChapterId());
				info.setFileId(chapterInfo.getFileId());
				info.setChapterId(chapterInfo.getChapterId());
				tmpDownloadList.add(info);
				Logger.debug(TAG, "getAllDownloadInfos  " + info.toString());
			}
			// Replaced only after all tasks are built, so findChapterEntity keeps seeing the old
			// tasks until then.
			chapterEntityList.clear();
			chapterEntityList.addAll(tmpTaskList);
		}
		return tmpDownloadList;

	}

	/**
	 * Replaces every "red" in the title with "black", changing the stored name in place. A second
	 * call finds nothing left to replace, so repeated filtering does no harm.
	 */
	private void replaceTitleColor(DownloadInfo info) {
		String title = info.getFileName();
		title = title.replace("red", "black");
		info.setFileName(title);
	}

	/**
	 * Trims and compares: "image" or " image " give 2, any other text gives 1. A null type throws.
	 * refreshViews draws the audio icon for 1 and the picture icon otherwise.
	 */
	public static int toFileType(String type) {
		if (type.trim().equals("image")) {
			return 2;
		}
		return 1;
	}

	/**
	 * Clears only the checked flag; addSelected and addList stay as they are.
	 */
	public void clearChecked() {
		for (DownloadInfo e : downloadsList) {
			e.setChecked(false);
		}
	}

	/**
	 * Reads the launch arguments. Missing ints become -1 and missing strings stay null, and a null
	 * courseHandle breaks the header code later when showHeader is true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readFormat = getString(R.string.read_format2);
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			bookId = bundle.getInt("book_id", -1);
			courseId = bundle.getInt("course_id", -1);
			courseTitle = bundle.getString("course_title");
			courseHandle = bundle.getString("courseHandle");
			courseEntry = bundle.getString("courseEntry");
			courseType = bundle.getString("courseType");
			book = (BooksEntity) bundle.getSerializable("bookEntity");

			downloadType = bundle.getString("downloadType");
			showHeader = bundle.getBoolean("isShowHeader");
			searchKeywords = bundle.getString("keywords");

			Logger.debug(TAG, "DownloadFragmentDetail onCreate " + bookId + "    mCourseId " + courseId + "  mCourseTitle  " + courseTitle + "  courseHandle " + courseHandle + "  courseEntry  "
					+ courseEntry + "  courseType  " + courseType + "  downloadType = " + downloadType + " getBooksEntity " + book);
		}
	}

	/**
	 * The refresh list is set up first because initListViewHeader adds headers to listView. The
	 * headers are in place before onActivityCreated sets the adapter. The loading overlay starts
	 * visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_download_detail, container, false);
		initRefreshList(rootView);
		if (showHeader) {
			initListViewHeader(inflater, rootView);
		}
		initHistoryList(inflater, rootView);
		initLoadingViews(rootView);
		return rootView;
	}

	/**
	 * Clears courseHandle first. With a non-empty courseEntry the selection is inserted straight
	 * into courseId in the background; with a null or empty courseEntry a dialog lets the user
	 * pick the course for addList instead.
	 */
	public void finishSelect() {
		courseHandle = "";
		Logger.debug(TAG, "finishSelect courseEntry" + courseEntry);
		if (!(courseEntry == null || (courseEntry != null && courseEntry.equals("")))) {
			new AddToCourseTask().execute(courseId, fileType);
		} else {
			showCourseAddDialog(null);
		}
	}

	/**
	 * Wires two copies of the action bar: actionView inside the list header and the floating copy
	 * found through actionHeader (the root view). In "Add" mode they get select-all and done
	 * handlers; otherwise they get download and add handlers.
	 */
	private void bindBookInfo(View header, View actionHeader) {
		if (courseHandle.equals("Add")) {
			CheckBox selectAll = (CheckBox) actionView.findViewById(R.id.select_check_box);
			selectAll.setOnCheckedChangeListener(new DownloadDetailCheckListener(this));
			actionView.findViewById(R.id.done_btn).setOnClickListener(new ReloadClickListener(this));
			CheckBox selectAllInvis = (CheckBox) actionHeader.findViewById(R.id.select_check_box_invs);
			selectAllInvis.setOnCheckedChangeListener(new ModeCheckedListener(this));
			actionHeader.findViewById(R.id.done_btn_invis).setOnClickListener(new RefreshClickListener(this));

		} else {
			actionView.findViewById(R.id.download_layout).setOnClickListener(new ChapterActionClickListener(this));
			actionHeader.findViewById(R.id.download_layout_invis).setOnClickListener(new CourseChapterClickListener(this));
			// With downloadType "download" both download buttons are hidden, leaving only the add
			// buttons.
			if (downloadType != null && downloadType.equals("download")) {
				actionView.findViewById(R.id.download_layout).setVisibility(View.GONE);
				actionHeader.findViewById(R.id.download_layout_invis).setVisibility(View.GONE);
			}
			actionView.findViewById(R.id.add_layout).setOnClickListener(new AddCourseClickListener(this));
			actionHeader.findViewById(R.id.add_layout_invis).setOnClickListener(new AddChapterClickListener(this));
		}
		TextView titleView = ((TextView) header.findViewById(R.id.book_title));
		titleView.setText(book.getTitle());

		// Author and reader lines are filled only for non-empty values; getPublish and getTeacher
		// must not be null, and book must be set.
		if (book.getPublish().length() > 0) {
			TextView authorView = ((TextView) header.findViewById(R.id.book_author));
			authorView.setText("作者:" + book.getPublish());
		}

		if (book.getTeacher().length() > 0) {
			TextView recitation = ((TextView) header.findViewById(R.id.book_recite));
			recitation.setText("念诵者:" + book.getTeacher());
		}

		bookImage = ((ImageView) header.findViewById(R.id.book_image));
		bookImage.setOnClickListener(new IntroduceClickListener(this));
		// One placeholder image covers loading, empty URI and failure; the result is cached in
		// memory and on disk and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.book_defult_image).showImageForEmptyUri(R.drawable.book_defult_image)
				.showImageOnFail(R.drawable.book_defult_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Puts checked on the floating checkbox (FLAG_OFF) or on the header checkbox (any other flag),
	 * then flips the whole selection through toggleSelectAll.
	 */
	void syncSelectAll(int flag) {
		if (flag == FLAG_OFF) {
			CheckBox selectAllInvis = (CheckBox) rootView.findViewById(R.id.select_check_box_invs);
			selectAllInvis.setChecked(checked);
		} else {
			CheckBox selectAll = (CheckBox) actionView.findViewById(R.id.select_check_box);
			selectAll.setChecked(checked);
		}
		toggleSelectAll();
	}

	/**
	 * A non-null downloadInfo makes a dialog for that one chapter; null makes one for the whole
	 * addList. The window is pinned to the bottom at full screen width with no decor padding, and
	 * context must be an Activity for the width cast.
	 */
	private void showCourseAddDialog(DownloadInfo downloadInfo) {
		Logger.debug(TAG, "CourseAddDialogue downloadInfo" + downloadInfo);
		ArrayList<CourseEntity> courses = courseDb.listCourses(db);
		CourseAddListDialog dialog;
		if (downloadInfo != null) {
			dialog = new CourseAddListDialog(this, context, courses, downloadInfo, db, courseDb, R.style.CourseAddDialog);
		} else {
			dialog = new CourseAddListDialog(this, context, courses, addList, db, courseDb, R.style.CourseAddDialog);
		}
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = CommonUtils.getScreenWidth((Activity) context); // 设置宽度
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	/**
	 * The stored image path is appended to a fixed base address; results go to
	 * DownloadDetailImageLoadingListener.
	 */
	private void loadBookImage() {
		String url = "http://oss.example/" + book.getImage();
		imageLoader.displayImage(url, bookImage, imageOptions, new DownloadDetailImageLoadingListener(this), null);
	}

	/**
	 * getItemAtPosition skips past the two header views, and a header tap yields null, which the
	 * check below ignores.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取选中item的DownloadInfo
		DownloadInfo downloadInfo = (DownloadInfo) parent.getItemAtPosition(position);
		if (downloadInfo != null) {
			boolean state = downloadInfo.isAddSelected();
			Logger.debug(TAG, "onItemClick ons " + downloadInfo.isChecked());
			// Each tap flips the row and keeps addList in step: the first tap adds the row, a
			// second tap removes it.
			if (state) {
				state = false;
				addList.remove(downloadInfo);
			} else {
				state = true;
				addList.add(downloadInfo);
			}
			downloadInfo.setAddSelected(state);
			downloadInfo.setChecked(state);

		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears courseHandle and sets courseType "2" before asking CourseChapterActivity to rebuild
	 * its fragment with them. Inside DownloadActivity nothing happens.
	 */
	public void openCourseChapter() {
		courseHandle = "";
		courseType = "2";
		if (context instanceof CourseChapterActivity) {
			((CourseChapterActivity) context).initFragment(courseHandle, courseType);
		} else if (context instanceof DownloadActivity) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Closes helpers and handles but keeps the fields non-null, which lets onResume notice the
	 * closed handles and reopen them.
	 */
	public void releaseDatabases() {
		if (courseDb != null) {
			courseDb.close();
			db.close();
		}

		if (libraryDbHelper != null) {
			libraryDbHelper.close();
			libraryDatabase.close();
		}
	}

	/**
	 * Reopens only when the helper exists, meaning onActivityCreated has run, and its handle was
	 * closed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (courseDb != null && !db.isOpen()) {
			courseDb = new BookDao(context);
			db = courseDb.getDbHelper().getWritableDatabase();
		}
		if (libraryDbHelper != null && !libraryDatabase.isOpen()) {
			libraryDbHelper = new DownloadDbHelper2(context);
			libraryDatabase = libraryDbHelper.getDbHelper().getWritableDatabase();
		}
	}

	/**
	 * The floating layout and the action bar variant are both chosen by courseHandle. The book
	 * header goes in first and the action bar second, so list positions are offset by two.
	 */
	private void initListViewHeader(LayoutInflater inflater, View rootView) {
		Logger.debug(TAG, "initListViewHeader" + courseHandle);
		if (courseHandle.equals("Add")) {
			invisLayout = ((LinearLayout) rootView.findViewById(R.id.invis_select_layout));
		} else {
			invisLayout = ((LinearLayout) rootView.findViewById(R.id.invis_download_layout));
		}
		View header = inflater.inflate(R.layout.course_listview_header, null);
		listView.addHeaderView(header);
		if (courseHandle.equals("Add")) {
			actionView = inflater.inflate(R.layout.course_listview_action_select, null);
		} else {
			actionView = inflater.inflate(R.layout.course_listview_action_download, null);
		}
		listView.addHeaderView(actionView);
		listView.setOnScrollListener(new DownloadDetailScrollListener(this));
		bindBookInfo(header, rootView);

	}

	/**
	 * The loading overlay stays visible until a load path calls showLoadingOrError(false, ...).
	 */
	private void initLoadingViews(View rootView) {
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		errorLayout = rootView.findViewById(R.id.error_layout);
		showLoadingOrError(true, false);
	}

	/**
	 * The context, both databases and the download manager are set before loading starts because
	 * the load paths use them. The adapter is attached before loadChapters because
	 * DownloadMergeTask notifies it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		context = getActivity();
		ClearCachePrefs.clearCacheIfNeeded(context);
		courseDb = new BookDao(context);
		db = courseDb.getDbHelper().getWritableDatabase();
		libraryDbHelper = new DownloadDbHelper2(context);
		libraryDatabase = libraryDbHelper.getDbHelper().getWritableDatabase();
		downloadService = DownloadService.getDownloadManager(context);
		toaster = new ToastUtil(context);
		adapter = new ChapterAdapter(context);
		listView.setAdapter(adapter);
		// MODE_DOWNLOAD reads the book's chapters right away and merges states off the main
		// thread; every other mode goes through ChapterLoadTask.
		if (itemType == MODE_DOWNLOAD) {
			loadChapters(true);
		} else {
			loadDownloads();
		}
		// Book views are filled after loading starts; initDownloadDetail reads the manager's list
		// directly, so it does not wait for the load.
		if (showHeader) {
			initBookViews();
		}

		if (context instanceof CourseChapterActivity) {
			urlList = ((CourseChapterActivity) context).getSelectedNames();
			Logger.debug(TAG, "urlListurlList" + urlList);
			if (urlList == null) {
				urlList = new ArrayList<String>();
			}
		}

		// Must be set before showHistoryList or saveHistory run, since both use it without a
		// check.
		preferences = context.getSharedPreferences("history_list", Context.MODE_PRIVATE);

		if (itemType == MODE_ADD_TO_COURSE) {
			listView.setOnItemClickListener(this);
		} else {
			listView.setOnItemClickListener(null);
		}
		super.onActivityCreated(savedInstanceState);
	}

	private void initBookViews() {
		initDownloadDetail();
		loadBookImage();
	}

	private void initDownloadDetail() {
		// Fills both header copies, for example 12 chapters with 3 downloaded gives
		// "共12章节，已下载3章节". Downloaded are the book's chapters whose download finished.
		totalChapters = courseDb.countChaptersOfBook(db, bookId);
		// A finished manager record counts as downloaded when its file id is a key of this map.
		// For example, 5 finished records with 3 of them in the book give downloadedCount 3.
		HashMap<Integer, ChaptersEntity> bookFiles = courseDb.queryChaptersInfoByBook(db, bookId, new HashMap<Integer, FilesEntity>());
		downloadedCount = 0;
		for (DownloadInfo info : downloadService.getDownloadInfoList()) {
			if (info.getState() == HttpHandler.State.SUCCESS && bookFiles.containsKey(info.getFileId())) {
				downloadedCount++;
			}
		}
		Logger.debug(TAG, "initDownloadDetail downCount" + downloadedCount);
		// In "Add" mode no count text is written. invisLayout is set by initListViewHeader, which
		// runs whenever showHeader allows this method to be called.
		if (!courseHandle.equals("Add")) {
			TextView downloadView = (TextView) rootView.findViewById(R.id.show_download_detail);
			downloadView.setText("共" + totalChapters + "章节，" + "已下载" + downloadedCount + "章节");

			TextView downloadViewInvis = (TextView) invisLayout.findViewById(R.id.show_download_detail_invs);
			downloadViewInvis.setText("共" + totalChapters + "章节，" + "已下载" + downloadedCount + "章节");
		}

	}

	/**
	 * Only pulling from the end is enabled, so the gesture loads more instead of reloading;
	 * DownloadRefreshListener handles it. listView is the inner ListView that gets headers,
	 * adapter and visibility changes.
	 */
	private void initRefreshList(View rootView) {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.chapter_download_list);
		refreshListView.setOnRefreshListener(new DownloadRefreshListener(this));
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy();
		endLabels.setPullLabel(getResources().getString(R.string.course_pull_up_refresh));
		endLabels.setRefreshingLabel(getResources().getString(R.string.course_refreshing));
		endLabels.setReleaseLabel(getResources().getString(R.string.course_pull_up_load));

		listView = refreshListView.getRefreshableView();
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		// Same view id as loadingLayout, so both fields refer to one overlay.
		listLoading = rootView.findViewById(R.id.loading_layout);
	}

	private TextView emptyView;
	View listLoading;

	/**
	 * The footer tap goes to DownloadClearListener. Scrolling by touch or fling inside
	 * DownloadActivity shows the search hint.
	 */
	private void initHistoryList(LayoutInflater inflater, View rootView) {
		historyListView = (ListView) rootView.findViewById(R.id.history_list);
		View footerView = inflater.inflate(R.layout.history_footer, null);
		footerView.setOnClickListener(new DownloadClearListener(this));
		historyListView.addFooterView(footerView);
		historyListView.setOnScrollListener(new ScrollStateListener());
	}

	/**
	 * Builds a task and a placeholder row for each chapter of bookId, then hands the placeholders
	 * to DownloadMergeTask, which swaps in manager records and appends the rows on the main
	 * thread. clear=true empties the rows right away, so the list is blank until the merge ends;
	 * clear=false appends, e.g. for a pull from the end. Map entries under existing ids are
	 * overwritten.
	 */
	public void loadChapters(boolean clear) {
		filesById = courseDb.queryFilesOfBook(db, bookId);
		chapters = courseDb.listChaptersOfBook(db, bookId, filesById);
		List<DownloadTask> chapterTemps = new ArrayList<DownloadTask>();
		List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
		for (int i = 0; i < chapters.size(); i++) {
			DownloadInfo downloadInfo = new DownloadInfo();
			Logger.debug(TAG, "queryChapters getFilesEntity" + chapters.get(i).getFilesEntity().getId());
			String url = "http://api.example/v1/files?id=" + chapters.get(i).getFilesEntity().getId();
			DownloadTask chapterTemp = new DownloadTask();
			chapterTemp.itemId = chapters.get(i).getId();
			chapterTemp.isPic = toFileType(chapters.get(i).getFilesEntity().getFile_type());
			chapterTemp.title = chapters.get(i).getFilesEntity().getTitle();
			chapterTemp.author = chapters.get(i).getFilesEntity().getReader();
			chapterTemp.requestUrl = url;
			chapterTemp.url = "";
			chapterTemp.duration = chapters.get(i).getFilesEntity().getTime_span();
			chapterEntities.put(chapters.get(i).getFilesEntity().getId(), chapterTemp);
			chapterTemps.add(chapterTemp);

			downloadInfo.setFileId(chapters.get(i).getFilesEntity().getId());
			downloadInfo.setChapterId(chapters.get(i).getId());
			// The placeholder URL is empty, which makes handleItemClick request file info before
			// downloading.
			downloadInfo.setDownloadUrl(chapterTemp.url);
			downloadInfo.setFileName(chapters.get(i).getFilesEntity().getTitle());
			downloadInfo.setAuthor(chapters.get(i).getFilesEntity().getReader());
			int fileType = toFileType(chapters.get(i).getFilesEntity().getFile_type());
			downloadInfo.setType(fileType);
			downloadInfo.isUnDownload = true;
			// The file's update flag is copied here; mergeUpdateStates treats 1 as "newer file
			// available" and 0 as "current".
			downloadInfo.setUpdateId(chapters.get(i).getFilesEntity().getUpdateId());
			downloadInfos.add(downloadInfo);
			Logger.debug(TAG, "queryChapters chapter.myId" + chapters.get(i).getFilesEntity().getUpdateId());
			downloadInfoById.put(chapterTemp.itemId, downloadInfo);
		}

		if (clear) {
			downloadsList.clear();
			chapterEntityList.clear();
		}
		chapterEntityList.addAll(chapterTemps);

		new DownloadMergeTask(downloadInfos).execute();
		// Ends the pull gesture at once, although the rows arrive later.
		refreshListView.onRefreshComplete();
		if (clear == true) {
			Logger.debug(TAG, "onErrorResponse showLoadingOrError ");
			showLoadingOrError(false, false);
		}

	}

	/**
	 * Rewrites infos in place: each item is swapped for the first manager record (download type
	 * not 100) with the same file id. With updateId 1 the record takes updateId 1 and is marked
	 * for download again; with 0 it is marked downloaded. For example, a placeholder with file id
	 * 7 and updateId 1, plus a finished record for file 7, becomes that record showing the update
	 * icon. Items with no match keep their place.
	 */
	private void mergeUpdateStates(List<DownloadInfo> infos) {
		List<DownloadInfo> tempDownloads = new ArrayList<DownloadInfo>();
		tempDownloads.clear();
		tempDownloads.addAll(downloadService.getDownloadInfoList());
		for (int i = 0; i < tempDownloads.size(); i++) {
			Logger.debug(TAG, "tempDownloads " + tempDownloads.get(i));
		}
		List<DownloadInfo> tempDownloadsTarget = new ArrayList<DownloadInfo>();
		tempDownloadsTarget.clear();
		for (DownloadInfo info : tempDownloads) {
			if (info.getDownloadType() != 100) {
				tempDownloadsTarget.add(info);
			}
		}

		List<DownloadInfo> tempInfos = new ArrayList<DownloadInfo>();
		tempInfos.clear();
		tempInfos.addAll(infos);
		// Cleared after copying because the list passed in is also the output.
		infos.clear();
		for (DownloadInfo info : tempInfos) {
			for (DownloadInfo target : tempDownloadsTarget) {
				if (info.getFileId() == target.getFileId() && info.getUpdateId() == 1) {
					Logger.debug(TAG, "info.getUpdateId() info.getUpdateId()");
					target.setUpdateId(info.getUpdateId());
					target.isUnDownload = true;
					info = target;
					break;
				} else if (info.getFileId() == target.getFileId() && info.getUpdateId() == 0) {
					target.isUnDownload = false;
					info = target;
					break;
				}
			}
			infos.add(info);
		}
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	private void loadDownloads() {
		new ChapterLoadTask(this).execute();
	}

	/**
	 * Groups rows as LOADING, then WAITING, then all others (STARTED, CANCELLED, FAILURE, null),
	 * then SUCCESS, keeping input order inside each group and dropping download type 100. For
	 * example [SUCCESS a, LOADING b, FAILURE c, WAITING d] gives [b, d, c, a].
	 */
	List<DownloadInfo> sortByState(List<DownloadInfo> downloads) {
		List<DownloadInfo> tempList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> waitingList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> successList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> otherList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> orderList = new ArrayList<DownloadInfo>();

		int count = downloads.size();
		for (int i = 0; i < count; i++) {
			DownloadInfo downloadInfo = downloads.get(i);
			if (downloadInfo.getDownloadType() == 100) {
				continue;
			}
			replaceTitleColor(downloadInfo);
			if (downloadInfo.getState() == HttpHandler.State.LOADING) {
				tempList.add(downloadInfo);
			} else if (downloadInfo.getState() == HttpHandler.State.WAITING) {
				waitingList.add(downloadInfo);
			} else if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
				successList.add(downloadInfo);
			} else {
				otherList.add(downloadInfo);
			}
		}

		orderList.addAll(tempList);
		orderList.addAll(waitingList);
		orderList.addAll(otherList);
		orderList.addAll(successList);

		Logger.debug(TAG, "tempDownloads = " + orderList);

		return orderList;
	}

	/**
	 * Keeps rows that are not finished, in input order, skipping download type 100; a null state
	 * counts as not finished.
	 */
	private List<DownloadInfo> filterUnsuccessful(List<DownloadInfo> downloads) {
		List<DownloadInfo> result = new ArrayList<DownloadInfo>();
		int count = downloads.size();
		for (int i = 0; i < count; i++) {
			DownloadInfo downloadInfo = downloads.get(i);
			if (downloadInfo.getDownloadType() == 100) {
				continue;
			}
			replaceTitleColor(downloadInfo);
			if (downloadInfo.getState() != HttpHandler.State.SUCCESS) {
				result.add(downloadInfo);
			}
		}
		return result;
	}

	/**
	 * Returns only finished rows whose chapter id also appears among the manager's records, in
	 * input order, e.g. [SUCCESS a (known), LOADING b, SUCCESS c (unknown)] gives [a].
	 */
	List<DownloadInfo> filterDownloaded(List<DownloadInfo> downloads) {
		List<DownloadInfo> tempList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> waitingList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> successList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> otherList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> orderList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> list = downloadService.getDownloadInfoList();
		HashMap<Integer, DownloadInfo> hashMap = new HashMap<Integer, DownloadInfo>();
		for (int i = 0; i < list.size(); i++) {
			hashMap.put(list.get(i).getChapterId(), list.get(i));
			Logger.debug(TAG, "getAlreadyDownloadInfos" + list.get(i));
		}
		int count = downloads.size();
		for (int i = 0; i < count; i++) {
			DownloadInfo downloadInfo = downloads.get(i);
			if (downloadInfo.getDownloadType() == 100) {
				continue;
			}
			replaceTitleColor(downloadInfo);
			if (downloadInfo.getState() == HttpHandler.State.LOADING) {
				tempList.add(downloadInfo);
			} else if (downloadInfo.getState() == HttpHandler.State.WAITING) {
				waitingList.add(downloadInfo);
			} else if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
				if (hashMap.get(downloadInfo.getChapterId()) != null) {
					successList.add(downloadInfo);
				}
			} else {
				otherList.add(downloadInfo);
			}
		}

		orderList.addAll(successList);
		Logger.debug(TAG, "tempDownloads = " + orderList);

		return orderList;

	}

	/**
	 * Listener for loading start and end, kept through setCallback.
	 */
	public interface OnLoadingChangedListener {
		void onLoadingChanged(boolean isLoading);
	}

	public void setCallback(OnLoadingChangedListener callback) {
		this.callback = callback;
	}

	/**
	 * Shows msg in place of the list when there are no rows; otherwise shows the list and redraws
	 * it.
	 */
	void updateEmptyView(String msg) {
		if (downloadsList == null || downloadsList.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(msg);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opening the history also switches itemType to type; closing it leaves itemType unchanged.
	 */
	public void switchToHistory(boolean selected, int type) {
		if (selected) {
			itemType = type;
			listView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
		}
	}

	/**
	 * The add modes and the other modes keep separate histories under "history_course_add" and
	 * "history_course". The stored text is split on commas and empty pieces are dropped, e.g.
	 * "a,,b" gives [a, b]. An empty stored value leaves historyList as it was.
	 */
	public void showHistoryList(int type) {
		Logger.debug(TAG, "showHistoryList" + type);
		switchToHistory(true, type);
		String history = "";
		if (itemType == DownloadFragmentDetail.MODE_ADD_SELECT || itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
			history = preferences.getString("history_course_add", "");
		} else {
			history = preferences.getString("history_course", "");
		}

		Logger.info(TAG, "history=" + history);
		if (!TextUtils.isEmpty(history)) {
			String[] historyArray = history.split(",");
			historyList.clear();
			for (int i = 0; i < historyArray.length; i++) {
				if (!TextUtils.isEmpty(historyArray[i])) {
					historyList.add(historyArray[i]);
				}
			}
		}

		historyAdapter = new HistoryAdapter();
		historyListView.setAdapter(historyAdapter);

		historyListView.setOnItemClickListener(new DownloadItemClickListener(this));

	}

	/**
	 * A keyword already in the list is ignored and not moved to the front. A new one goes first
	 * and at most five are written: [a,b,c,d,e] plus f keeps [f,a,b,c,d,e] in memory but stores
	 * "f,a,b,c,d". A keyword containing a comma comes back as two entries on the next load.
	 */
	public void saveHistory(String keywords) {
		if (!historyList.contains(keywords)) {
			historyList.add(0, keywords);
			StringBuilder sb = new StringBuilder();

			int length = historyList.size();
			if (historyList.size() > 5) {
				length = 5;
			}

			for (int i = 0; i < length; i++) {
				if (i == 0) {
				} else {
					sb.append(",");
				}
				sb.append(historyList.get(i));
			}
			if (itemType == DownloadFragmentDetail.MODE_ADD_SELECT || itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("history_course_add", sb.toString());
				editor.commit();

			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("history_course", sb.toString());
				editor.commit();

			}
			Logger.info(TAG, "history_course=" + sb.toString());
		}
	}

	/**
	 * Plays within the current course; is_pic carries the row type (1 or 2 from toFileType).
	 */
	public void playChapter(DownloadInfo info) {
		Intent intent = new Intent(context, CoursePlayActivity.class);
		Logger.debug(TAG, "downloadInfo downloadInfo " + info.toString());

		intent.putExtra("_id", courseId);
		intent.putExtra("chapter_id", info.getChapterId());
		intent.putExtra("course_name", "");
		intent.putExtra("isChapter", true);
		intent.putExtra("from_where", "ke_song_ji");
		intent.putExtra("is_pic", info.getType());
		startActivity(intent);
	}

	/**
	 * For each file id among the values of urlList, takes its URL from urlsResponse, its task from
	 * chapterEntities and its chapter from temps; all three must contain that id. The task is
	 * refreshed and saved through ChapterStorage, and then adapter.updateChapter starts the
	 * download under the chapter id.
	 */
	public void applyDownloadUrls(Map<String, Integer> urlList, Map<Integer, String> urlsResponse, HashMap<Integer, ChaptersEntity> temps, String courseTitle) {
		for (Map.Entry<String, Integer> entry : urlList.entrySet()) {
			int fileId = entry.getValue();
			String downloadUrl = urlsResponse.get(fileId);
			DownloadTask chapter = chapterEntities.get(fileId);
			ChaptersEntity chapterInfo = temps.get(fileId);
			Logger.debug(TAG, "getdownloadUrl=" + fileId + "  " + chapterInfo.getFilesEntity().getTitle());
			chapter.itemId = chapterInfo.getId();
			chapter.fileId = chapterInfo.getFilesEntity().getId();
			chapter.isPic = toFileType(chapterInfo.getFilesEntity().getFile_type());
			chapter.title = chapterInfo.getFilesEntity().getTitle();
			chapter.author = chapterInfo.getFilesEntity().getReader();
			chapter.url = downloadUrl;
			chapter.duration = chapterInfo.getFilesEntity().getTime_span();
			ChapterStorage.saveChapter(context, chapter, courseTitle, downloadService);
			Logger.debug(TAG, "getView handler  chapter= " + chapter.toString());
			adapter.updateChapter(chapter.itemId, chapter.title, chapter.url);
		}
	}

	/**
	 * Each selected row goes through deleteDownload, which also removes it from downloadsList. The
	 * success toast is shown before the deletions run.
	 */
	public void deleteSelected() {
		Logger.info(TAG, "downloadsList=" + downloadsList.toString());
		Logger.info(TAG, "deleteList=" + addList.toString());
		if (addList.size() > 0) {
			Toast.makeText(context, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
			for (DownloadInfo downloadInfo : addList) {
				deleteDownload(downloadInfo);
			}
			adapter.notifyDataSetChanged();
			allSelected = !allSelected;
		} else {
			Toast.makeText(context, R.string.delete_empty_warn, Toast.LENGTH_SHORT).show();
		}
	}

	// 全部暂停
	public void syncDownloads() {
		// If stopping throws, the reload is skipped and the list keeps its old state.
		try {
			downloadService.stopAllDownloads();
			reloadDownloads();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adjusts row widgets per mode, then, in the download, list, add-select and read modes, lets
	 * updateDownloadState set the state icon. MODE_PREVIEW and unknown modes get nothing from this
	 * method. Rows marked isUnDownload show the download icon and the reader line highlighted with
	 * searchKeywords.
	 */
	private void applyViewMode(DownloadInfo info, ItemViewHolder holder) {
		switch (itemType) {
		// CheckBox 显示与否
		case MODE_LOCAL_CHAPTERS:
			holder.selectCheckBox.setVisibility(View.INVISIBLE);
			holder.downloadIcon.setVisibility(View.GONE);
			break;
		case MODE_DOWNLOAD:
			if (info == null) {
				break;
			}
			Logger.debug(TAG, "controlRightVisibility downloadInfo" + info.isUnDownload + "isUnDownload" + info);
			if (info.isUnDownload == true) {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.authorView.setVisibility(View.VISIBLE);
				// An outdated file (updateId 1) that is not finished hides page and size, leaving
				// room for the progress views.
				if (info.getState() != null && info.getState() != HttpHandler.State.SUCCESS && info.getUpdateId() == 1) {	
					holder.pageNumber.setVisibility(View.GONE);
					holder.fileSize.setVisibility(View.GONE);
				} else {
					holder.pageNumber.setVisibility(View.VISIBLE);
					holder.fileSize.setVisibility(View.VISIBLE);
				}
				// An empty author falls back to R.string.default_author; otherwise the name goes
				// through readFormat before the keywords are marked in dark red.
				String name = TextUtils.isEmpty(info.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, info.getAuthor());
				holder.authorView.setText(Html.fromHtml(CommonUtils.highlightKeywordHtmlColor(name, searchKeywords, "#880000")), TextView.BufferType.SPANNABLE);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.GONE);
				if (info.getState() != HttpHandler.State.SUCCESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}

			updateDownloadState(info, holder);
			break;
		case DownloadFragmentDetail.MODE_ADD_TO_COURSE:
			holder.selectCheckBox.setVisibility(View.VISIBLE);
			holder.downloadIcon.setVisibility(View.GONE);
			break;
		case DownloadFragmentDetail.MODE_ADD_SELECT:
		case DownloadFragmentDetail.MODE_LIST:
			if (info == null) {
				break;
			}
			if (info.isUnDownload == true) {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.authorView.setVisibility(View.VISIBLE);
				holder.pageNumber.setVisibility(View.VISIBLE);
				holder.fileSize.setVisibility(View.VISIBLE);
				String name = TextUtils.isEmpty(info.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, info.getAuthor());
				holder.authorView.setText(Html.fromHtml(CommonUtils.highlightKeywordHtmlColor(name, searchKeywords, "#880000")), TextView.BufferType.SPANNABLE);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.GONE);
				if (info.getState() != HttpHandler.State.SUCCESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}
			updateDownloadState(info, holder);
			break;
		case DownloadFragmentDetail.MODE_READ:
			if (info == null) {
				break;
			}
			if (info.isUnDownload == true) {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.authorView.setVisibility(View.VISIBLE);
				holder.pageNumber.setVisibility(View.VISIBLE);
				holder.fileSize.setVisibility(View.VISIBLE);
				String name = TextUtils.isEmpty(info.getAuthor()) ? getResources().getString(R.string.default_author) : String.format(readFormat, info.getAuthor());
				holder.authorView.setText(Html.fromHtml(CommonUtils.highlightKeywordHtmlColor(name, searchKeywords, "#880000")), TextView.BufferType.SPANNABLE);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.selectCheckBox.setVisibility(View.INVISIBLE);
				holder.downloadIcon.setVisibility(View.GONE);
				if (info.getState() != HttpHandler.State.SUCCESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}
			// Reaching the default case after this call does nothing more.
			updateDownloadState(info, holder);
		default:
			break;
		}
	}

	/**
	 * A null state shows the plain download icon. WAITING, STARTED and LOADING show the pause icon
	 * with progress; CANCELLED shows the resume icon with progress. SUCCESS hides progress, shows
	 * the reader line and, outside MODE_ADD_TO_COURSE, shows the update icon only when updateId is
	 * not 0. FAILURE and other states leave the widgets unchanged.
	 */
	private void updateDownloadState(DownloadInfo item, ItemViewHolder holder) {
		HttpHandler.State state = item.getState();
		Logger.info(TAG, "changeDownloadState title = " + item.getFileName() + ",state = " + state);

		TextView authorView = holder.authorView;
		ProgressBar progressBar = holder.progressBar;
		CheckBox selectCheckBox = holder.selectCheckBox;
		ImageView downloadIcon = holder.downloadIcon;
		Logger.debug(TAG, "changeDownloadState downloadInfo " + item.toString());
		if (state == null) {
			downloadIcon.setVisibility(View.VISIBLE);
			downloadIcon.setImageResource(R.drawable.download_course);

		} else {
			switch (state) {
			case WAITING:
				downloadIcon.setImageResource(R.drawable.download_pause_bg);
				progressBar.setVisibility(View.VISIBLE);
				authorView.setVisibility(View.GONE);
				break;
			case STARTED:
				downloadIcon.setImageResource(R.drawable.download_pause_bg);
				progressBar.setVisibility(View.VISIBLE);
				authorView.setVisibility(View.GONE);
				break;
			case LOADING:
				downloadIcon.setImageResource(R.drawable.download_pause_bg);
				progressBar.setVisibility(View.VISIBLE);
				authorView.setVisibility(View.GONE);
				break;
			case CANCELLED:
				downloadIcon.setImageResource(R.drawable.download_resume_button_bg);
				progressBar.setVisibility(View.VISIBLE);
				authorView.setVisibility(View.GONE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				authorView.setVisibility(View.VISIBLE);
				if (selectCheckBox != null && (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE || itemType == DownloadFragmentDetail.MODE_ADD_SELECT)) {
					selectCheckBox.setVisibility(View.VISIBLE);
				}
				if (itemType == DownloadFragmentDetail.MODE_LOCAL_CHAPTERS || itemType == DownloadFragmentDetail.MODE_PREVIEW || itemType == DownloadFragmentDetail.MODE_LIST) {
					// selectCheckBox is used here without the null check above.
					selectCheckBox.setVisibility(View.GONE);
					downloadIcon.setVisibility(View.GONE);
				}
				authorView.setText(Html.fromHtml(CommonUtils.highlightKeywordHtmlColor(TextUtils.isEmpty(item.getAuthor()) ? getResources().getString(R.string.default_author)
						: String.format(readFormat, item.getAuthor()), searchKeywords, "#880000")), TextView.BufferType.SPANNABLE);

				if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
					downloadIcon.setVisibility(View.GONE);
				} else {
					if (item.getUpdateId() == 0) {
						downloadIcon.setImageResource(R.drawable.download_course);
						downloadIcon.setVisibility(View.GONE);
					} else {
						downloadIcon.setImageResource(R.drawable.download_update_button_bg);
						downloadIcon.setVisibility(View.VISIBLE);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// 删除下载
	void deleteDownload(DownloadInfo downloadInfo) {
		// A failure to remove from the manager is only printed; the chapter row is still deleted
		// and the list still updated.
		try {
			downloadService.removeDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
		DBHelper helper = new DBHelper(context);
		// The row in the "chapter" table is matched by the encoded download URL, and the broadcast
		// lets listeners of "player_list_changed" reload.
		helper.delete("chapter", "url=?", new String[] { AppUtils.encodeUrlPath(downloadInfo.getDownloadUrl()) });
		context.sendBroadcast(new Intent("player_list_changed"));

		downloadsList.remove(downloadInfo);
		adapter.notifyDataSetChanged();
	}

	// 从服务器获取文件信息
	private void requestFileInfo(DownloadInfo downloadInfo, View view) {

		// Asks the server for the file's details; DownloadFragmentUrlListener gets the response
		// together with the row view, and DownloadErrorListener gets failures.
		String url = "http://api.example/v1/files?id=" + downloadInfo.getFileId();
		Logger.debug(TAG, "response == " + url);

		new ApiClient(context).sendRequest(0, url, null, new DownloadFragmentUrlListener(this, downloadInfo, view), new DownloadErrorListener(this, downloadInfo));
	}

	/**
	 * An empty download URL means the address is not known yet, so file info is requested first;
	 * otherwise the chapter is handled as online. In the add modes a finished row only toggles
	 * addSelected and its checkbox, and an unfinished one is paused or resumed. MODE_DOWNLOAD and
	 * MODE_READ first require a mounted SD card and a network.
	 */
	public void handleItemClick(DownloadInfo info, View view, int position) {
		switch (itemType) {
		case MODE_LOCAL_CHAPTERS:
		case MODE_LIST:
			if (info.getDownloadUrl().trim().equals("")) {
				requestFileInfo(info, view);
			} else {
				handleOnlineChaptersClick(view, info);
			}
			break;
		case MODE_ADD_TO_COURSE:
		case MODE_ADD_SELECT:
			getString(R.string.has_added);
			CheckBox selectCheckBox = ((CheckBox) view.findViewById(R.id.cb_add_select));
			if (info.getState() == HttpHandler.State.SUCCESS) {
				boolean state = !info.isAddSelected();
				info.setAddSelected(state);
				selectCheckBox.setChecked(info.isAddSelected());
			} else {
				handleStateChanged(view, info);
			}
			break;
		case MODE_DOWNLOAD:
			if (FileUtils.checkSdCardMounted(getActivity())) {
				if (!FoApp.isNetworkAvailable()) {
					toaster.show(R.string.no_network);
					break;
				}
				Logger.debug(TAG, "onItemClickListener downloadInfo" + info.getState() + " downloadInfo" + info.getUpdateId());
				// An outdated file that was downloaded before loses its library record and is
				// fetched again.
				if (info.getState() != null && info.getUpdateId() == 1) {
					libraryDbHelper.deleteFile(libraryDatabase, info.getFileId());
					requestFileInfo(info, view);
				} else if (info.getDownloadUrl().trim().equals("")) {
					requestFileInfo(info, view);
				} else {
					handleOnlineChaptersClick(view, info);
				}
			}
			break;
		case MODE_READ:
			if (FileUtils.checkSdCardMounted(getActivity())) {
				if (!FoApp.isNetworkAvailable()) {
					toaster.show(R.string.no_network);
					break;
				}
				if (info.getDownloadUrl().trim().equals("")) {
					requestFileInfo(info, view);
				
				} else {
					handleOnlineChaptersClick(view, info);
				}
			}
		default:
			break;
		}
	}

	/**
	 * CANCELLED and FAILURE resume with a callback bound to this row; LOADING and WAITING stop;
	 * other states only redraw. The state must be non-null, since a switch on a null enum throws
	 * NullPointerException, and v must be a row view carrying an ItemViewHolder tag.
	 */
	void handleStateChanged(View v, DownloadInfo downloadInfo) {
		adapter.notifyDataSetChanged();
		HttpHandler.State state = downloadInfo.getState();
		Logger.debug(TAG, "handleStateChanged " + state);
		switch (state) {
		case CANCELLED:
		case FAILURE:
			try {
				downloadService.resumeDownload(downloadInfo, new DownloadCallBack(downloadInfo));
			} catch (DbException e) {
				// A failed resume or stop is logged and the row is still redrawn with its current
				// state.
				Logger.error(e.getMessage(), e);
			}
			break;
		case LOADING:
		case WAITING:
			try {
				downloadService.stopDownload(downloadInfo);
			} catch (DbException e) {
				Logger.error(e.getMessage(), e);
			}
			break;
		default:

			break;
		}

		ItemViewHolder holder = (ItemViewHolder) v.getTag();
		updateDownloadState(downloadInfo, holder);
	}

	/**
	 * Does nothing when no task has the row's chapter id. A row marked isUnDownload is queued
	 * through ChapterStorage; if its file was updated, the old download, the chapter row and the
	 * file's update flag are removed first. Otherwise the tap pauses or resumes.
	 */
	void handleOnlineChaptersClick(View view, DownloadInfo downloadInfo) {
		DownloadTask chapter = findChapterEntity(downloadInfo);
		if (chapter != null) {
			Logger.debug(TAG, "handleOnlineChaptersClick downloadInfo" + downloadInfo + " downloadInfo.isUnDownload" + downloadInfo.isUnDownload);
			if (downloadInfo.isUnDownload) {
				if (downloadInfo.getUpdateId() == 1) {
					// 文件更新后删除原有下载
					Logger.debug(TAG, "handleOnlineChaptersClick" + downloadInfo.getChapterId());
					try {
						downloadService.removeDownload(downloadInfo);
					} catch (DbException e) {
						e.printStackTrace();
					}
					// Resetting to 0 here keeps a later merge from marking the row as outdated
					// again.
					downloadInfo.setUpdateId(0);
					courseDb.deleteChapter(db, downloadInfo.getChapterId());
					courseDb.resetFileUpdateId(db, downloadInfo.getFileId());
				}
				
				ChapterStorage.saveChapter(context, chapter, courseTitle, downloadService);
				Logger.debug(TAG, "handleOnlineChaptersClick" + chapter);
				// mergeUpdateStates clears and refills its argument, so it runs on a copy that is
				// then put back, letting the row pick up the manager's new record.
				List<DownloadInfo> tmp = new ArrayList<DownloadInfo>();
				tmp.addAll(downloadsList);
				downloadsList.clear();
				mergeUpdateStates(tmp);
				downloadsList.addAll(tmp);
				refreshHandler.sendEmptyMessage(0);
			} else {
				handleStateChanged(view, downloadInfo);
			}
			Logger.debug(TAG, "fragment.getDownloadsList()" + getDownloadsList());
		}

	}

	/**
	 * Message 0 to refreshHandler follows row changes; DownloadCallBack posts it 100 ms after each
	 * progress redraw.
	 */
	Handler refreshHandler = new DetailUpdateHandler(this);
	Handler retryHandler = new DetailVisibilityHandler(this);

	/**
	 * Linear search by chapter id. It also copies the row's URL and file id onto the task it
	 * finds, so callers get a task ready to save.
	 */
	private DownloadTask findChapterEntity(DownloadInfo downloadInfo) {
		for (DownloadTask chapter : chapterEntityList) {
			if (chapter.itemId != downloadInfo.getChapterId()) {
				continue;
			}
			chapter.url = downloadInfo.getDownloadUrl();
			chapter.fileId = downloadInfo.getFileId();
			return chapter;
		}

		return null;
	}

	/**
	 * Returns null when nothing has been loaded or no chapter has that id.
	 */
	private ChaptersEntity findChapter(int chapterId) {
		if (chapters == null) {
			return null;
		}
		for (ChaptersEntity chapter : chapters) {
			if (chapter != null && chapter.getId() == chapterId) {
				return chapter;
			}
		}
		return null;
	}

	// 搜索
	public void searchDownloads(String keywords, int type) {
		// Empties the rows before SearchTask runs and stores keywords for highlighting. The
		// keyboard is hidden through the input view of DownloadActivity or LocalChapterActivity;
		// other hosts keep it.
		if (historyListView != null) {
			historyListView.setVisibility(View.GONE);
		}

		Logger.debug(TAG, "SEARCH_DOWNLOADINFO search" + context + " itemType=  " + itemType);
		downloadsList.clear();
		this.searchKeywords = keywords;
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context instanceof DownloadActivity) {
			inputManager.hideSoftInputFromWindow(((DownloadActivity) context).getKeywordsView().getWindowToken(), 0);

		} else if (context instanceof LocalChapterActivity) {
			inputManager.hideSoftInputFromWindow(((LocalChapterActivity) context).getKeywordsEdit().getWindowToken(), 0);
		}
		new SearchTask(this, type, keywords).execute();
	}

	/**
	 * error outranks loading: (true, true) shows the error layout, (true, false) the loading
	 * layout, and (false, false) neither.
	 */
	void showLoadingOrError(boolean loading, boolean error) {
		if (error) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		} else if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws downloadsList. expandedView and expandedPosition track the one row whose action menu
	 * was opened last.
	 */
	class ChapterAdapter extends BaseAdapter {
		final DownloadFragmentDetail detail = DownloadFragmentDetail.this;
		Context context;
		private View expandedView;
		private int menuState;
		private int expandedPosition;

		public ChapterAdapter(Context context) {
			super();
			this.context = context;
			this.expandedPosition = -1;
		}

		@Override
		public int getCount() {
			return downloadsList == null ? 0 : downloadsList.size();
		}

		/**
		 * id is a chapter id. When a placeholder exists it gets the URL and a direct download into
		 * the chapters folder as "<title>.zip" (e.g. "Ch1" becomes Ch1.zip) on a one-thread pool.
		 * DownloadCallBack has no row here, so its onSuccess does nothing. Merging states
		 * afterwards lets rows pick up the manager's records.
		 */
		public void updateChapter(int id, String title, String url) {
			DownloadInfo detail = downloadInfoById.get(id);
			Logger.debug(TAG, "updateChapter detail" + detail);
			if (detail != null) {
				String tempDownloadTarget = FileUtils.getChaptersDirPath() + title + ".zip";
				HttpUtils utils = new HttpUtils();
				utils.configRequestThreadPoolSize(1);
				detail.setDownloadUrl(url);
				HttpHandler<File> downloadHandler = utils.download(detail.getDownloadUrl(), tempDownloadTarget, detail.isAutoResume(), detail.isAutoRename(), new DownloadCallBack());
				detail.setHandler(downloadHandler);
			}
			mergeUpdateStates(downloadsList);
			this.notifyDataSetChanged();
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
		 * Opening a menu on another row first closes the previous row's open menu; tapping the
		 * same row again closes it. Buttons are bound each time a menu opens.
		 */
		public void toggleMenu(View view, int position) {

			if (expandedView != null && this.expandedPosition != position) {
				ItemViewHolder holder = (ItemViewHolder) expandedView.getTag();
				switch (holder.clickMenu.getVisibility()) {
				case View.VISIBLE:
					holder.clickMenu.setVisibility(View.GONE);
					menuState = View.GONE;
					break;
				}
			}
			this.expandedPosition = position;
			this.expandedView = view;
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			switch (holder.clickMenu.getVisibility()) {
			case View.VISIBLE:
				holder.clickMenu.setVisibility(View.GONE);
				menuState = View.GONE;
				break;
			case View.GONE:
				holder.clickMenu.setVisibility(View.VISIBLE);
				menuState = View.VISIBLE;
				bindReadButtons(holder, position);
				break;
			default:
				break;
			}

		}

		/**
		 * Only a finished row gets the active read icon and light text; the three buttons get
		 * listeners bound to this position.
		 */
		private void bindReadButtons(ItemViewHolder holder, int position) {
			DownloadInfo info = downloadsList.get(position);
			if (info.getState() == HttpHandler.State.SUCCESS) {
				holder.readButton.setImageResource(R.drawable.chapter_read);
				holder.readButtonText.setTextColor(CommonUtils.parseColor("#f6f6f6"));
			} else {
				holder.readButton.setImageResource(R.drawable.chapter_read_unclik);
				holder.readButtonText.setTextColor(CommonUtils.parseColor("#b3b3b3"));
			}

			holder.previewLayout.setOnClickListener(new PreviewClickListener(this, position));
			holder.readLayout.setOnClickListener(new OpenDownloadClickListener(this, position));
			holder.addLayout.setOnClickListener(new RemoveDownloadClickListener(this, position));
		}

		/**
		 * Rows reuse views through ItemViewHolder. If the manager's callback has no delegate, this
		 * fragment's callback is attached so progress reaches the row. The callback's userTag then
		 * points weakly at the holder now showing the row, so the view is not kept alive by it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Logger.debug(TAG, "getView========================");
			final DownloadInfo downloadInfo = downloadsList.get(position);
			if (downloadInfo != null) {
				Logger.debug(TAG, "getView handler = " + "downloadsList = " + downloadInfo);
				HttpHandler<File> handler = downloadInfo.getHandler();
				Logger.info(TAG, " getView handler = " + handler);
				RequestCallBack<File> callBack = null;

				if (handler != null) {
					callBack = handler.getRequestCallBack();
					Logger.info(TAG, " getView handler  callBack = " + callBack);
					// DownloadManager.DownloadCallBack is the manager's type, not the inner
					// DownloadCallBack class of this fragment.
					if (callBack instanceof DownloadManager.DownloadCallBack) {
						DownloadManager.DownloadCallBack managerCallBack = (DownloadManager.DownloadCallBack) callBack;
						Logger.info(TAG, " getView handler  callBack managerCallBack = " + managerCallBack);
						if (managerCallBack.getDelegate() == null) {
							managerCallBack.setDelegate(new DownloadCallBack(downloadInfo));
						}
					}
				}

				ItemViewHolder holder = null;
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.downloading_chapter_item, null);
					holder = new ItemViewHolder(downloadInfo, convertView);
					convertView.setTag(holder);
					holder.refreshViews();
				} else {
					holder = (ItemViewHolder) convertView.getTag();
					holder.bindInfo(downloadInfo);
				}

				if (callBack != null) {
					callBack.setUserTag(new WeakReference<ItemViewHolder>(holder));
				}

				applyViewMode(downloadInfo, holder);
				// Positions are shown 1-based: row 0 shows "1".
				holder.itemId.setText(Integer.toString(position + 1));
				Logger.debug(TAG, "downloadInfo getUpdateId" + downloadInfo.getUpdateId());
				// A finished, current row has no action icon; every other row gets
				// ItemActionClickListener on it.
				if (downloadsList.get(position).getState() != null && downloadInfo.getState() == HttpHandler.State.SUCCESS && downloadInfo.getUpdateId() == 0) {
					holder.downloadIcon.setVisibility(View.GONE);
					holder.downloadIcon.setOnClickListener(null);
				} else {
					holder.downloadIcon.setVisibility(View.VISIBLE);
					holder.downloadIcon.setOnClickListener(new ItemActionClickListener(this, downloadInfo, convertView, position));
				}
				holder.selectCheckBox.setTag(position);
				if (position == (Integer) holder.selectCheckBox.getTag()) {
					holder.selectCheckBox.setChecked(downloadInfo.isAddSelected());
				}
				if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE || itemType == DownloadFragmentDetail.MODE_ADD_SELECT) {
					// Not clickable, so that a tap on the row reaches the list's onItemClick.
					holder.chapterLayout.setOnClickListener(null);
					holder.chapterLayout.setClickable(false);
					Logger.debug(TAG, "addCourseList  = " + addCourseChapters + "");
					// A chapter already in the course is greyed (#B2B2B2) with the unchecked box;
					// others keep black and orange text with the normal checkbox.
					if (addCourseChapters.get(downloadInfo.getChapterId()) != null) {
						holder.itemId.setVisibility(View.GONE);
						holder.selectCheckBox.setVisibility(View.VISIBLE);
						holder.chapterName.setTextColor(Color.parseColor("#B2B2B2"));
						holder.pageNumber.setTextColor(Color.parseColor("#B2B2B2"));
						Drawable drawable = getResources().getDrawable(R.drawable.check_box_unchecked);
						holder.selectCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					} else {
						holder.itemId.setVisibility(View.GONE);
						holder.selectCheckBox.setVisibility(View.VISIBLE);
						holder.chapterName.setTextColor(Color.parseColor("#000000"));
						holder.pageNumber.setTextColor(Color.parseColor("#ff8800"));
						Drawable drawable = getResources().getDrawable(R.drawable.check_box_bg);
						holder.selectCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					}
				} else {
					holder.chapterName.setTextColor(Color.parseColor("#000000"));
					holder.pageNumber.setTextColor(Color.parseColor("#ff8800"));
					holder.itemId.setVisibility(View.VISIBLE);
					holder.selectCheckBox.setVisibility(View.GONE);
					holder.chapterLayout.setOnClickListener(new ItemClickListener(this, convertView, position));

				}
				// The chapter is looked up by the row's chapter id.
				ChaptersEntity chapterEntity = findChapter(downloadInfo.getChapterId());
				// Page range reads e.g. "<page_number>12-18" from the chapter's page_from and
				// page_to.
				if (chapterEntity != null) {
					holder.pageNumber.setText(CommonUtils.getStringRes(context, R.string.page_number) + chapterEntity.getPage_from() + "-" + chapterEntity.getPage_to());
				}
				if (chapterEntity != null && chapterEntity.getFilesEntity().getFile_size() != null) {
					// The stored size is parsed as a float, so a non-numeric size string throws
					// NumberFormatException.
					Float fileSize = Float.parseFloat(chapterEntity.getFilesEntity().getFile_size());
					holder.fileSize.setText(SizeFormatter.formatSize(fileSize));
				}
				if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
					// Touch handling on add_listener is enabled only in MODE_ADD_TO_COURSE.
					holder.addListener.setClickStatus(true);
				} else {
					holder.addListener.setClickStatus(false);
				}
			}

			return convertView;
		}

	}

	/**
	 * Caches a row's child views; info is the item the row shows now and changes with bindInfo
	 * when the view is reused.
	 */
	public class ItemViewHolder {

		private TouchLayout addListener;
		private LinearLayout clickMenu;
		private DownloadInfo info;
		private View view;
		private TextView itemId;
		private TextView pageNumber;
		private TextView fileSize;
		private TextView circleNumber;
		private RelativeLayout previewLayout;
		private RelativeLayout readLayout;
		private RelativeLayout addLayout;
		private TextView readButtonText;
		private RelativeLayout chapterLayout;
		public ImageView chapterTypeIcon;
		public TextView chapterName;
		public TextView authorView;
		public ProgressBar progressBar;
		public TextView currentFileSize;
		public CheckBox selectCheckBox;
		public ImageView downloadIcon;
		public ImageView readButton;

		public ItemViewHolder(DownloadInfo info, View view) {
			this.info = info;
			this.view = view;
			if (view != null) {
				chapterTypeIcon = (ImageView) view.findViewById(R.id.chapter_type);
				chapterName = (TextView) view.findViewById(R.id.chapter_name);
				progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
				authorView = (TextView) view.findViewById(R.id.tv_chapter_author);
				selectCheckBox = (CheckBox) view.findViewById(R.id.cb_add_select);
				downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
				clickMenu = (LinearLayout) view.findViewById(R.id.course_click_menu);
				addListener = (TouchLayout) view.findViewById(R.id.add_listener);
				chapterLayout = (RelativeLayout) view.findViewById(R.id.chapter);
				pageNumber = (TextView) view.findViewById(R.id.page_number);
				fileSize = (TextView) view.findViewById(R.id.file_size);
				circleNumber = (TextView) view.findViewById(R.id.circle_number);
				previewLayout = (RelativeLayout) view.findViewById(R.id.preview_layout);
				readLayout = (RelativeLayout) view.findViewById(R.id.read_layout);
				addLayout = (RelativeLayout) view.findViewById(R.id.add_layout);
				itemId = (TextView) view.findViewById(R.id.item_id);
				currentFileSize = (TextView) view.findViewById(R.id.current_file_size);
				readButton = (ImageView) view.findViewById(R.id.read_btn);
				readButtonText = (TextView) view.findViewById(R.id.read_btn_text);
			}
		}

		public void bindInfo(DownloadInfo downloadInfo) {
			info = downloadInfo;
			refreshViews();
		}

		/**
		 * Progress percent is progress * 100 / length, e.g. 512 of 2048 bytes gives 25; a length
		 * of 0 or less gives 0. Rows with no state or a finished state show page, size and number;
		 * others show the "current/total" byte counts.
		 */
		public void refreshViews() {
			if (info != null) {
				int fileType = info.getType();
				chapterTypeIcon.setImageResource(fileType == 1 ? R.drawable.chapter_type_audio : R.drawable.chapter_type_pic);
				chapterName.setText(Html.fromHtml(CommonUtils.highlightKeywordHtmlColor(info.getFileName(), searchKeywords, "#880000")), TextView.BufferType.SPANNABLE);

				if (info.getFileLength() > 0) {
					progressBar.setProgress((int) (info.getProgress() * 100 / info.getFileLength()));
				} else {
					progressBar.setProgress(0);
				}

				currentFileSize.setText(SizeFormatter.formatSize(info.getProgress()) + "/" + SizeFormatter.formatSize(info.getFileLength()));

				Logger.debug(TAG, "refreshrefresh" + info.getUpdateId());
				if (info.getState() == null || info.getState() == HttpHandler.State.SUCCESS) {
					currentFileSize.setVisibility(View.GONE);
					circleNumber.setVisibility(View.VISIBLE);
					fileSize.setVisibility(View.VISIBLE);
					pageNumber.setVisibility(View.VISIBLE);
				} else {
					currentFileSize.setVisibility(View.VISIBLE);
					circleNumber.setVisibility(View.GONE);
					fileSize.setVisibility(View.GONE);
					pageNumber.setVisibility(View.GONE);
				}

				updateDownloadState(info, this);

			}
		}
	}

	/**
	 * xUtils callback. getView sets userTag to a weak reference to the row holder, and every event
	 * redraws that holder if it still exists. Built without an info, onSuccess does nothing.
	 */
	private class DownloadCallBack extends RequestCallBack<File> {

		private DownloadInfo downloadInfo;

		public DownloadCallBack() {
			super();
		}

		public DownloadCallBack(DownloadInfo downloadInfo) {
			super();
			this.downloadInfo = downloadInfo;
		}

		/**
		 * Redraws the holder and posts a list refresh 100 ms later. A userTag of another type
		 * fails the cast and is only printed.
		 */
		private void refreshListItem() {
			Logger.info(TAG, "DownloadRequestCallBack refreshListItem " + userTag);
			if (userTag != null) {
				try {
					WeakReference<ItemViewHolder> tag = (WeakReference<ItemViewHolder>) userTag;
					ItemViewHolder holder = tag.get();
					if (holder != null) {
						holder.refreshViews();
						refreshHandler.sendEmptyMessageDelayed(0, 100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onStart() {
			Logger.debug(TAG, "DownloadRequestCallBack onStart  fileId" + downloadInfo);
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			Logger.debug(TAG, "DownloadRequestCallBack onLoading fileId" + downloadInfo);
			refreshListItem();
		}

		/**
		 * Only when the manager has already marked the info SUCCESS are the save path stored and
		 * the update flag cleared in the course database. The header counts are recomputed and the
		 * default notification sound plays; sound errors are ignored.
		 */
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			if (downloadInfo != null) {
				Logger.debug(TAG, "DownloadRequestCallBack onSuccess  fileId" + downloadInfo);
				if (downloadInfo.getState().toString().trim().equals("SUCCESS")) {
					courseDb.updateFileSavePath(db, downloadInfo.getFileId(), downloadInfo.getFileSavePath());
					downloadInfo.setState(HttpHandler.State.SUCCESS);
					downloadInfo.setUpdateId(0);
					courseDb.resetFileUpdateId(db, downloadInfo.getFileId());
				}
				if (showHeader) {
					initDownloadDetail();
				}
				try {
					Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					if (uri != null) {
						Ringtone rt = RingtoneManager.getRingtone(context, uri);
						rt.play();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshListItem();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	/**
	 * Shows up to five keywords from historyList; getItem returns null, so readers need
	 * historyList by position.
	 */
	class HistoryAdapter extends BaseAdapter {

		public HistoryAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// For example, 7 stored keywords show 5 rows; an empty or null list shows none.
			return historyList == null || historyList.size() == 0 ? 0 : historyList.size() > 5 ? 5 : historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.history_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_history_data);
			textView.setText(historyList.get(position));
			return convertView;
		}

	}

	class ScrollStateListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				Logger.debug(TAG, "onScrollStateChanged 停止...");
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				Logger.debug(TAG, "onScrollStateChanged 正在滑动...");
				if (context instanceof DownloadActivity) {
					((DownloadActivity) context).showSearchHint();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				Logger.debug(TAG, "onScrollStateChanged 开始滚动...");
				if (context instanceof DownloadActivity) {
					((DownloadActivity) context).showSearchHint();
				}
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * Inserts the selected chapters in the background, then shows a success toast and closes the
	 * host activity with result code 10.
	 */
	class AddToCourseTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return insertChapters(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showAddResult(result);
		}

		/**
		 * params[0] is the course id. Chapters already in the course are found through
		 * downloadInfoById and removed from addList itself, so only new ones are inserted. A row
		 * goes in only when courseType is set and the item type is not above it: courseType "1"
		 * admits type 1 only, "2" admits types 1 and 2. A non-numeric courseType throws.
		 */
		protected String insertChapters(Integer... params) {
			int courseId = params[0];
			DBHelper helper = new DBHelper(context);
			List<DownloadInfo> backups = getAddList();
			List<DownloadInfo> removeList = new ArrayList<DownloadInfo>();

			// Each existing course_chapter row gives one chapter id to exclude.
			Cursor cursor = helper.rawQuery("select * from course_chapter where course_id=" + courseId);
			while (cursor.getCount() > 0 && cursor.moveToNext()) {
				int chapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
				removeList.add(downloadInfoById.get(chapterId));
			}
			backups.removeAll(removeList);
			Logger.debug(TAG, "AddToCourseTask addList" + backups.toString());
			if (backups != null && backups.size() == 0) {
			}
			for (DownloadInfo item : backups) {

				ContentValues contentValues = new ContentValues();
				contentValues.put("course_id", courseId);
				contentValues.put("chapter_id", item.getChapterId());
				if (courseType != null && item.getType() <= Integer.parseInt(courseType)) {
					helper.insert("course_chapter", contentValues);
				}

				Logger.debug(TAG, "initFragment AddToCourseTask" + item.getType() + "   TYPE  " + courseType);
				Logger.debug(TAG, "courseType" + courseEntry);

			}
			return null;
		}

		/**
		 * The toast is the same for any result, including when nothing was inserted.
		 */
		protected void showAddResult(String result) {
			AppUtils.showToastResId(context, R.string.add_chapter_success);
			if (context instanceof CourseChapterActivity) {
				((CourseChapterActivity) context).setResult(10);
				((CourseChapterActivity) context).finish();
			} else if (context instanceof DownloadActivity) {
				((DownloadActivity) context).setResult(10);
				((DownloadActivity) context).finish();
			}
		}
	}

	/**
	 * Runs mergeUpdateStates off the main thread and appends the merged rows on the main thread.
	 */
	class DownloadMergeTask extends AsyncTask<Void, Integer, List<DownloadInfo>> {

		private List<DownloadInfo> chapters;

		public DownloadMergeTask(List<DownloadInfo> chapters) {
			super();
			this.chapters = chapters;
		}

		@Override
		protected List<DownloadInfo> doInBackground(Void... params) {
			return mergeInBackground(params);
		}

		@Override
		protected void onPostExecute(List<DownloadInfo> list) {
			showResults(list);
		}

		protected List<DownloadInfo> mergeInBackground(Void... params) {
			mergeUpdateStates(chapters);
			return chapters;
		}

		/**
		 * In "download" mode only finished rows are appended. An empty result shows
		 * R.string.no_data when the list is empty, and the "no more" toast when earlier rows
		 * exist.
		 */
		protected void showResults(List<DownloadInfo> list) {
			Logger.debug(TAG, "onPostExecute List<DownloadInfo> = " + list);
			if (list != null && list.size() > 0) {
				if (downloadType != null && downloadType.equals("download")) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getState() == HttpHandler.State.SUCCESS) {
							downloadsList.add(list.get(i));
						}
					}
				} else {
					downloadsList.addAll(list);
				}
				emptyView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				if (downloadsList == null || downloadsList.size() == 0) {
					refreshListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText(R.string.no_data);
				} else {
					AppUtils.showToastResId(context, R.string.no_more_course);
				}
			}
		}

	}

	/** Starts again every download of the list that is stopped or failed (全部开始). */
	public void startDownload() {
		// Resumes only CANCELLED and FAILURE rows, each with a callback bound to that row. A
		// failure is logged and the loop goes on with the next row.
		if (downloadsList == null) {
			return;
		}
		for (DownloadInfo info : downloadsList) {
			HttpHandler.State state = info.getState();
			if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
				try {
					downloadService.resumeDownload(info, new DownloadCallBack(info));
				} catch (DbException e) {
					Logger.error(e.getMessage(), e);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
