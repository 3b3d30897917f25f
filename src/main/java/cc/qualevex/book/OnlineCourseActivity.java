/*
 * Lists downloadable books page by page from a remote course service and starts the chapter
 * download flow for one of them. onCreate sets up a list that loads more from its end, shows the
 * loading layout and sends the first page request. CourseAdapter draws the courses list, and
 * tapping a row opens OnlineChapterActivity. requestChapterDownloadInfo shows a wait dialog and
 * fetches a book's download info. warnDownloadCourse dismisses that dialog and builds a
 * confirmation from the chapter maps and size fields held on the activity. downloadChapters then
 * requests the pending chapters by id.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.entity.BookMeta;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.StandardDialog;
import cc.qualevex.library.widget.WaitDialog;

import com.android.volley.toolbox.JsonPostRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class OnlineCourseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener {
	static final String TAG = OnlineCourseActivity.class.getSimpleName();

	PullToRefreshListView listView;
	/**
	 * Backing list for CourseAdapter; it is created before the adapter is set because getCount
	 * reads it.
	 */
	List<BookMeta> courses;
	CourseAdapter adapter;

	private DisplayImageOptions imageOptions;
	private View loadingLayout;
	private View errorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_course_layout);
		// Every load state falls back to the same default cover. Images are cached in memory and
		// on disk and decoded as RGB_565, which takes two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_book_cover)
				.showImageForEmptyUri(R.drawable.default_book_cover)
				.showImageOnFail(R.drawable.default_book_cover)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		initTitle();

		this.listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		this.listView.setOnRefreshListener(new OnlineCourseRefreshListener(
				this));
		this.listView
				.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		// Only pulling from the bottom end is enabled; pulling down from the top does nothing.
		this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		View emptyView = findViewById(R.id.empty_view);
		this.listView.setEmptyView(emptyView);
		ListView actualListView = this.listView.getRefreshableView();
		this.courses = new ArrayList<BookMeta>();
		this.adapter = new CourseAdapter(this);
		actualListView.setAdapter(this.adapter);
		actualListView.setOnItemClickListener(this);

		this.loadingLayout = findViewById(R.id.loading_layout);
		this.errorLayout = findViewById(R.id.error_layout);
		// The whole error layout acts as a retry target.
		this.errorLayout
				.setOnClickListener(new RefreshButtonClickListener(this));

		showLoadingOrError(true, false);
		NetBroadcastReceiver.listeners.add(this);

		loadCourses(true);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.download_book);
	}

	/**
	 * Exactly one of the three views is visible afterwards; isError wins over isLoading, so (true,
	 * true) shows the error layout.
	 */
	void showLoadingOrError(boolean isLoading, boolean isError) {
		Logger.debug(TAG, "showLoadingOrError showLoading=" + isLoading
				+ " showError=" + isError);
		if (isError) {
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else if (isLoading) {
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sent as lastId with every page request, which asks for ten courses per page.
	 */
	int lastId = 0;

	void loadCourses(boolean reset) {
		String url = "http://service.example/api.php/Course/index?pagesize=10&lastId="
				+ this.lastId;
		// reset only reaches CoursePageResponseListener; the request itself is the same for both
		// values.
		boolean reset1 = reset;

		JsonPostRequest objectRequest = new JsonPostRequest(0, url, null,
				new CoursePageResponseListener(this, reset1),
				new CoursePageErrorListener(this));
		FoApp.getInstance().addToRequestQueue(objectRequest);
	}

	/**
	 * Values are directory names under the chapters folder on external storage, which
	 * calcDownloadedSize sums.
	 */
	Map<String, String> downloadedDirs = new HashMap();
	int chapterCount = 0;
	long totalSize = 0L;

	void warnDownloadCourse(int courseId, String courseTitle) {
		long freeMemory = FileUtils.getSdCardFreeSpace(this);
		int needDownCount = this.pendingChapterIds.size();

		// Downloaded chapters are counted as all minus pending; for example, 12 in allChapterIds
		// with 5 pending gives 7.
		int downCount = this.allChapterIds.size() - needDownCount;
		Log.d(TAG, "handleDownloadCourse" + needDownCount);
		Log.d(TAG, "handleDownloadCourse urls.size()" + allChapterIds.size());
		Log.d(TAG, "handleDownloadCourse hasDownloadSize" + downCount);

		long alreadyDown = calcDownloadedSize();

		Logger.info(TAG, "hasDownloadFileLen = " + alreadyDown);
		// required space is estimated as three times the remaining size
		long needCount = (this.totalSize - alreadyDown) * 3L;
		if (needCount <= 0L) {
			needCount = 10000000L;
		}
		StandardDialog dialog = new StandardDialog(this,
				R.style.ScheduleExitDialog);
		dialog.show();
		dialog.setTitleVisible(true);
		dialog.setContentVisible(true);
		String content = "";

		// With chapters left, the title depends on whether the estimate fits in free space, and
		// confirm passes courseTitle on to DismissAndRunClickListener. With none left, cancel
		// becomes a look button that opens the chapters.
		if (needDownCount > 0) {
			if (needCount <= freeMemory)
				dialog.setTitle(R.string.storage_full);
			else {
				dialog.setTitle(R.string.storage_low);
			}

			content = "本书共有" + this.chapterCount + "个章节，您已经下载了" + downCount
					+ "个章节，剩下" + needDownCount + "个章节，需要"
					+ Formatter.formatFileSize(this, needCount) + "的存储空间"
					+ "，你的手机还有"
					+ Formatter.formatFileSize(this, freeMemory) + "的存储空间"
					+ "，确认下载？";

			dialog.setCancelButton(R.string.cancel,
					new DismissDialogClickListener(this, dialog));

			dialog.setConfirmButton(R.string.confirm,
					new DismissAndRunClickListener(this, dialog, courseTitle));
		} else {
			dialog.setTitle(R.string.has_download_all);

			content = "本书共有" + this.chapterCount + "个章节，您已经下载了" + downCount
					+ "个章节，无需重复下载";

			dialog.setCancelButton(R.string.look, new OpenChapterClickListener(
					this, courseId, courseTitle, dialog));

			dialog.setConfirmButton(R.string.confirm, new DismissClickListener(
					this, dialog));
		}
		Logger.info(TAG, "warnContent = " + content);

		dialog.setContentText(content);
		// Closes the wait dialog opened by requestChapterDownloadInfo.
		WaitDialog.dismissWaitDialog();
	}

	/**
	 * Both maps hold chapter ids as values. downCount is the difference of their sizes, so it only
	 * counts correctly when every pending entry is also in allChapterIds.
	 */
	Map<String, Integer> pendingChapterIds = new HashMap();
	Map<String, Integer> allChapterIds = new HashMap();

	void downloadChapters(String coursePath) {
		// Joins pending ids with '-' and cuts the trailing dash; ids 3 and 7 give "3-7" in HashMap
		// order. The map must not be empty, since substring(0, -1) would throw.
		StringBuilder idsBuilder = new StringBuilder();
		for (Map.Entry<String, Integer> entry : pendingChapterIds.entrySet()) {
			int id = entry.getValue();
			idsBuilder.append(id).append("-");
		}
		String url = "http://service.example/api.php/Course/downchapterbyids?ids="
				+ idsBuilder.toString().substring(0, idsBuilder.length() - 1);

		String partFolderPath = coursePath;
		DownloadManager downloadManager = DownloadService.getDownloadManager(this);

		Logger.info(TAG, "downloadChapter url = " + url);
		// The target folder and the download manager are handed to CourseListResponseListener
		// together with the response.
		JsonPostRequest objectRequest = new JsonPostRequest(0, url, null,
				new CourseListResponseListener(this, partFolderPath,
						downloadManager), new CourseEmptyErrorListener(this));

		FoApp.getInstance().addToRequestQueue(objectRequest);
	}

	private long calcDownloadedSize() {
		File alreadyFile = null;
		// Folders are looked up under this fixed path on external storage; entries that are not
		// existing directories add nothing.
		String folder = Environment.getExternalStorageDirectory() + "/xjkj/chapters/";
		long size = 0L;
		Iterator<Map.Entry<String, String>> chapterIter = this.downloadedDirs
				.entrySet().iterator();
		while (chapterIter.hasNext()) {
			Map.Entry<String, String> entry = chapterIter.next();
			String path = folder + entry.getValue();
			alreadyFile = new File(path);
			if (alreadyFile.isDirectory()) {
				size += calcFileSize(alreadyFile);
			}
		}
		return size;
	}

	/**
	 * Recursively adds the lengths of all plain files beneath a directory. The caller passes only
	 * directories, since listFiles returns null for anything else.
	 */
	private long calcFileSize(File file) {
		long size = 0L;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory())
				size += calcFileSize(fileList[i]);
			else {
				size += fileList[i].length();
			}
		}
		Logger.info(TAG, "filename , size = " + file.getName() + size);
		return size;
	}

	final void startChapterDownload(int courseId, String title) {
		LoadChapterTitlesTask loadChapterTitlesTask=new LoadChapterTitlesTask(this, courseId, title);
		loadChapterTitlesTask.execute(new Void[0]);
	}

	final void requestChapterDownloadInfo(int courseId, String courseTitle) {
		WaitDialog.showWaitDialog(this);

		// tid carries the course id, and the response listener also gets the title so it can carry
		// the flow on.
		String url = "http://service.example/api.php/Course/getchapterdowninfo?tid="
				+ courseId;
		Log.d(TAG, "getChapterDowninfo  url " + url);

		JsonPostRequest objectRequest = new JsonPostRequest(0, url, null,
				new ChapterDownInfoResponseListener(this, courseId, courseTitle),
				new ChapterInfoEmptyErrorListener(this));

		FoApp.getInstance().addToRequestQueue(objectRequest);
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// listeners is static, so removing this activity here stops the list from holding and
		// calling back a destroyed activity.
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition resolves the position through the list's own adapter rather than
		// indexing courses directly.
		BookMeta book = (BookMeta) parent.getItemAtPosition(position);
		System.out.println("onListItemClick chant id=" + book.bookId);
		Intent intent = new Intent(this, OnlineChapterActivity.class);
		// These extra keys match the ones OnlineChapterActivity reads in onCreate.
		intent.putExtra("course_id", book.bookId);
		intent.putExtra("course_title", book.title);
		startActivity(intent);
	}

	@Override
	public void onNetworkChanged() {
		// Reloads only when the app-wide network state is not 0; the request reuses the current
		// lastId.
		if (FoApp.mNetWorkState != 0)
			loadCourses(true);
	}

	class CourseAdapter extends BaseAdapter {
		final OnlineCourseActivity activity = OnlineCourseActivity.this;
		private Context context;
		private LayoutInflater inflater;
		private String readFormat;
		private int coverWidth;
		private int coverHeight;

		public CourseAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			// The format, cover dimensions and inflater are read once per adapter, not once per
			// row.
			readFormat = getString(R.string.read_format);
			coverWidth = getResources().getDimensionPixelSize(
					R.dimen.course_cover_width);
			coverHeight = getResources().getDimensionPixelSize(
					R.dimen.course_cover_height);
		}

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int position) {
			return courses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// The view-holder pattern: a row is inflated and its children looked up only when no
			// recycled view is offered.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.online_course_list_item,
						parent, false);
				viewHolder.thumbnail = (ImageView) convertView
						.findViewById(R.id.thumbnail_iv);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.author = (TextView) convertView
						.findViewById(R.id.author);
				viewHolder.description = (TextView) convertView
						.findViewById(R.id.description);
				viewHolder.downloadIcon = (ImageView) convertView
						.findViewById(R.id.iv_download_course);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			BookMeta book = courses.get(position);
			viewHolder.title.setText(book.title);
			// A recycled row would keep the previous book's author, so the text is cleared when
			// this book has none.
			if (!TextUtils.isEmpty(book.author)) {
				viewHolder.author.setText(String.format(readFormat,
						new Object[] { book.author }));
			} else {
				viewHolder.author.setText("");
			}
			viewHolder.description.setText(book.description);

			String imgUrl = book.imageUrl;
			// The size tag built from the cover's pixel dimensions is appended to the image URL,
			// so each size is a distinct key for the loader's caches.
			String sizeTag = BitmapUtils.buildSizeTag(this.coverWidth,
					this.coverHeight);
			Logger.debug(TAG, "image url " + imgUrl + sizeTag);
			imageLoader.displayImage(imgUrl + sizeTag, viewHolder.thumbnail,
					imageOptions, null, null);

			// Each bind sets a new listener for this row's book, replacing the one left over from
			// the row's previous book.
			viewHolder.downloadIcon
					.setOnClickListener(new CourseItemClickListener(this, book));

			return convertView;
		}

		class ViewHolder {
			public ImageView thumbnail;
			public TextView title;
			public TextView author;
			public TextView description;
			public ImageView downloadIcon;
		}
	}

	/**
	 * Field initialisers run when the instance is constructed, before onCreate, so the loader is
	 * ready for getView.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

}
