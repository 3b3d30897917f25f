/*
 * Shows one shared course passed in the intent extra "courseShareEntity": a list header with its
 * title, author, creation date and the sharer's avatar, plus a list of its rituals. loadShareData
 * reads the entity and opens a writable database, and initViews then builds the screen from that
 * state, so the two must run in that order. AddRitualTask inserts the course into the local
 * database on a background thread. On success it requests the course's download count and closes
 * this screen and any open CourseAdviceActivity. The database opened here is closed in onDestroy.
 */
package cc.qualevex.book;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.datebase.CourseShareRitualEntity;
import cc.qualevex.book.widget.CoursePersonShareAdapter;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.CommentEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 课程详情
 */
public class CourseShareDetailActivity extends BaseActivity {

	String logTag = CourseShareDetailActivity.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private ListView listView;
	private CoursePersonShareAdapter adapter;
	private Button readButton;
	private LayoutInflater inflater;
	private ArrayList<CourseShareRitualEntity> rituals;
	private SQLiteDatabase database;
	private BookDao dbHelper;
	private DisplayImageOptions builder;
	/**
	 * Adapter mode: 1 when the course type is "audio", 0 otherwise; set in loadShareData and
	 * passed to CoursePersonShareAdapter.
	 */
	private int courseEntry = 0;
	
	
	private CourseShareEntity courseShareEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_person_share);
		this.context = this;
		// loadShareData must come first, because initViews reads courseShareEntity and rituals,
		// which it sets.
		loadShareData();
		initViews();
	}

	/**
	 * 加载带分享的列表数据
	 */
	private void loadShareData() {
		courseShareEntity = (CourseShareEntity) getIntent().getSerializableExtra("courseShareEntity");
		// The type is trimmed before the case-sensitive compare, so "audio " selects mode 1 but
		// "Audio" selects 0.
		if (courseShareEntity !=null && courseShareEntity.getType().trim().equals("audio")) {
			courseEntry = 1;
		}else{
			courseEntry = 0;
		}
		Logger.debug(logTag,"courseShareEntity" + courseShareEntity.toString());
		rituals = courseShareEntity
				.getRitual();
		
		dbHelper = new BookDao(context);
		// Kept open in a field so AddRitualTask can write to it; released in onDestroy.
		database = dbHelper.getDbHelper().getWritableDatabase();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listView);
		readButton = (Button) findViewById(R.id.read_btn);
		inflater = LayoutInflater.from(context);
		View headerView = inflater.inflate(R.layout.course_listview_header,
				null);
		// The header is added before setAdapter below, the order ListView requires on older
		// platform versions.
		listView.addHeaderView(headerView);		
		// A fully transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0x00000000));
		String bookName = courseShareEntity.getTitle();
		String bookAuthor = courseShareEntity.getAuthor();
		// Only the first ten characters of this timestamp are shown; a value shorter than ten
		// characters makes substring throw StringIndexOutOfBoundsException.
		String reciteDateString = courseShareEntity.getCreated_at();		
		
		((TextView) headerView.findViewById(R.id.book_title)).setText(bookName);
		((TextView) headerView.findViewById(R.id.book_author)).setText(bookAuthor);
		((TextView) headerView.findViewById(R.id.book_recite)).setText(reciteDateString.substring(0, 10));
		ImageView bookImage = (ImageView) headerView.findViewById(R.id.book_image);
		
		// The same default drawable covers loading, an empty URI and a failed load. Results are
		// cached in memory and on disk, and RGB_565 decodes without alpha at two bytes per pixel.
		builder = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.course_share_defult)
		.showImageForEmptyUri(R.drawable.course_share_defult)
		.showImageOnFail(R.drawable.course_share_defult)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// The avatar address is derived only from the sharer's user id plus ".png", so every
		// course by the same user shows the same image.
		String bookImageUrl = "http://cdn-test.app.example/userfaces/" + courseShareEntity.getUser_id()+".png";
		imageLoader.displayImage(bookImageUrl, bookImage, builder, new CourseShareImageListener(this), null);
		// The adapter gets courseEntry to pick its row layout mode along with the ritual list
		// taken from the entity.
		adapter = new CoursePersonShareAdapter(context,courseEntry,rituals);
		listView.setAdapter(adapter);
		readButton.setOnClickListener(new CourseShareDetailClickListener(this));
	}

	
	
	
	
	/**
	 * 获取下载量
	 */
	private void fetchDownloadCount() {
		ApiClient client = new ApiClient(context);
		String getDownloadCount =  "http://api.app.example/kesong/v1/download_ritual/"
				+ courseShareEntity.getId();
		Logger.debug(logTag, "getDownloadCount" + getDownloadCount);
		// The result is handled by CourseShareDetailDownloadCallback and failures by
		// CourseShareErrorListener; both get this activity.
		client.sendRequest(1, getDownloadCount, null, new CourseShareDetailDownloadCallback(this),  new CourseShareErrorListener(this));
	}

	/**
	 * Closes this screen and, when the static CourseAdviceActivity.instance is set, that screen
	 * too.
	 */
	private void finishAfterAdd(int ritualCount) {
		this.finish();
		CourseAdviceActivity courseAdviceActivity = CourseAdviceActivity.instance;
		if (courseAdviceActivity != null) {
			courseAdviceActivity.finish();
		}
	}

	/**
	 * Void result type: the insert count travels through the outer field ritualCount.
	 * doInBackground writes it off the main thread, and onPostExecute reads it on the main thread.
	 */
	class AddRitualTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ritualCount = dbHelper.insertSharedCourse(database, courseShareEntity);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A count below 1 is treated as a failed insert; otherwise the download-count request
			// is sent before both screens are finished.
			if (ritualCount < 1) {
				CommonUtils.showCenterToast(context, "添加仪轨失败");
			} else {
				CommonUtils.showCenterToast(context, "添加仪轨成功");				
				fetchDownloadCount();
				finishAfterAdd(ritualCount);
			}
			super.onPostExecute(result);
		}
	}

	private int ritualCount;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed before its helper; both are skipped if loadShareData never
		// created the helper.
		if (dbHelper != null) {
			database.close();
			dbHelper.close();
		}
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	/**
	 * Opens the comment screen for this course. The CommentEntity is built from its id, user id,
	 * title and creation time, and "courseEnter" is marked "share".
	 */
	public void handleRightButton(View view) {
		Intent intent = new Intent(context,CourseCommentActivity.class);
		CommentEntity commentEntity = new CommentEntity(courseShareEntity.getId(), courseShareEntity.getUser_id(), courseShareEntity.getTitle(), courseShareEntity.getCreated_at());
		intent.putExtra("commentEntity", commentEntity);
		intent.putExtra("courseEnter", "share");
		startActivity(intent);
	}
}
