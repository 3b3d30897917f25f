/*
 * Lists the rows of the local course table, and a long press opens a rename or delete choice whose
 * listener classes call back into the dialog methods here. A background task reads the table on
 * creation and on every resume, then swaps the cursor into the adapter on the UI thread. The
 * activity stays bound to the player service for its whole life. Two nested tasks move the
 * gong_pin table to and from a gong_pin.txt JSON file inside the fo_tang directory; the export
 * fills gaps from courseTypes and zips that directory.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CourseMainActivity extends ListActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, NetBroadcastReceiver.NetworkChangeListener {
	static final String logTag = CourseMainActivity.class.getSimpleName();

	/**
	 * Read only by onResume, which treats null as not playing.
	 */
	IPlayerService playerService;

	DBHelper dbHelper;
	Button playingCourseButton;

	private Context context;

	private CourseCursorAdapter courseAdapter;

	private ServiceConnection serviceConnection = new CourseMainServiceConnection(this);

	 /**
	  * Filled once by initCourseTypes. Each export removes the types it finds in the table and
	  * nothing refills the list, so the removals last for the life of the activity.
	  */
	 private List<Integer> courseTypes = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_main_layout);
		dbHelper = new DBHelper(this);
		initViews();
		context = this;
		Intent i = new Intent();
		i.setClass(this, PlayerService.class);
		i.setPackage(context.getPackageName());
		// BIND_AUTO_CREATE starts the service if it is not already running. The explicit class
		// plus setPackage keeps the intent within this app.
		bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
		new CourseLoadTask().execute();
		initCourseTypes();
	}

	private void initViews() {
		playingCourseButton = (Button) findViewById(R.id.playing_course_btn);
		courseAdapter = new CourseCursorAdapter(this, null);
		ListView lv = getListView();
		lv.setAdapter(courseAdapter);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new CourseLoadTask().execute();
		try {
			Log.d(logTag, "onResume mPlayerService.isPlaying()=" + playerService);
			// isPlaying is declared to throw RemoteException; if it does, setEnabled is skipped
			// and the button keeps its previous state.
			playingCourseButton.setEnabled(playerService != null && playerService.isPlaying());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}

	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("onItemClick");
		// CursorAdapter returns its cursor moved to the clicked row, so the columns are read from
		// that row. getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
		Cursor cursor = (Cursor) getListView().getItemAtPosition(position);
		if (cursor != null) {
			int courseId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			String courseName = cursor.getString(cursor.getColumnIndexOrThrow("course_name"));
			int courseType = cursor.getInt(cursor.getColumnIndexOrThrow("is_pic"));
			System.out.println("courseId = " + courseId + " courseName=" + courseName + " courseType=" + courseType);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor == null) {
			return false;
		}

		int courseId = cursor.getInt(cursor.getColumnIndex("_id"));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The id is read now and handed to the listener, because the shared cursor may be moved
		// before an item is chosen.
		builder.setItems(R.array.rename_delete, new CourseMainChoiceListener(this,
				courseId));
		builder.create().show();
		return true;
	}

	/**
	 * The same EditText goes to both button listeners, and the course id goes only to the
	 * confirming one.
	 */
	void showRenameDialog(int courseId) {
		EditText et = new EditText(CourseMainActivity.this);
		AlertDialog.Builder builder = new AlertDialog.Builder(CourseMainActivity.this);
		builder.setTitle("重命名");
		builder.setView(et);
		builder.setNegativeButton(android.R.string.cancel, new CourseMainRenameDismissListener(CourseMainActivity.this, et));
		builder.setPositiveButton(android.R.string.ok, new CourseMainRenameListener(CourseMainActivity.this, et, courseId));
		builder.create().show();
	}

	final void showDeleteDialog(int courseId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CourseMainActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确定删除吗？");
		builder.setNegativeButton(android.R.string.cancel, new CourseMainCancelListener(CourseMainActivity.this));
		builder.setPositiveButton(android.R.string.ok, new CourseMainDeleteListener(CourseMainActivity.this, courseId));
		builder.create().show();
	}

	/**
	 * toggleSoftInput flips the keyboard state for the focused window. HIDE_NOT_ALWAYS lets it
	 * hide only a keyboard that was not shown with SHOW_FORCED.
	 */
	void hideSoftInput(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onNetworkChanged() {
		int netType = NetworkUtils.getNetworkType(this);
		// A network type of 0 counts as no connection and every other value as connected; both
		// cases only print.
		if (netType == 0) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Seventeen type ids. Export writes an empty entry for each one that has no row in the
	 * gong_pin table.
	 */
	private void initCourseTypes() {
			courseTypes.add(2);
			courseTypes.add(3);
			courseTypes.add(4);
			courseTypes.add(5);
			courseTypes.add(6);
			courseTypes.add(7);
			courseTypes.add(81);
			courseTypes.add(82);
			courseTypes.add(9);
			courseTypes.add(10);
			courseTypes.add(11);
			courseTypes.add(14);
			courseTypes.add(15);
			courseTypes.add(16);
			courseTypes.add(17);
			courseTypes.add(18);
			courseTypes.add(19);
	}

	/**
	 * Zips the fo_tang directory into the temp directory, naming the file after the source
	 * directory's last path component plus .zip, and returns that path. If the source is missing,
	 * it shows a toast and returns null.
	 */
	private String zipFoTangDir() {
		String ret = null;
		String srcDir = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/");
		if (!new File(srcDir).exists()) {
			AppUtils.showToast(this, "zipTangKa 未知错误");
			return null;
		}

		String zipFolder = FileUtils.getUserDirPath(context, "/xjkj/temp/");

		File folder = new File(zipFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		String zipFileString = zipFolder + File.separator + new File(srcDir).getName() + ".zip";
		Log.d(logTag, "srcDir=" + srcDir);
		Log.d(logTag, "zipFileString=" + zipFileString);
		ZipUtils.zipDirectory(srcDir, zipFileString);
		ret = zipFileString;
		return ret;
	}

	/**
	 * Uses only the file name from the URL in params[0] to find a zip already in the download
	 * directory. It unzips that into fo_tang and replaces the gong_pin table from the gong_pin.txt
	 * it contains, then returns null.
	 */
	class GongPinImportTask extends AsyncTask<String, Void, String> {

		protected String downloadAndImport(String... params) {
			String urlString = params[0];
			int pos = urlString.lastIndexOf('/');
			if (pos < 0) {
				String msg = "invalid url";
				AppUtils.showToastOnUiThread(CourseMainActivity.this, msg);
			} else {
				// For a URL ending in /pack.zip, fileName is pack.zip and the archive read is the
				// download directory path followed by pack.zip.
				String fileName = urlString.substring(pos + 1);
				Log.d(logTag, fileName);
				String zipPath = FileUtils.getUserDirPath(context, "/xjkj/download/");
				String outDir = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/");
				ZipUtils.unzip(zipPath + fileName, outDir);
				zipPath = zipPath + File.separator + fileName;
				File zipFile = new File(zipPath);
				File file = new File(outDir + File.separator + "gong_pin.txt");
				// If fo_tang holds no gong_pin.txt after unzipping, the archive counts as invalid:
				// it is deleted and the table is left alone.
				if (!file.exists()) {
					zipFile.delete();// 文件无效，先删除下载文件
				} else {
					String strFile = FileUtils.readFileToString(file.getAbsolutePath());
					try {
						JSONObject jsonObject = new JSONObject(strFile);
						// The table is emptied only once the text has parsed, so a parse failure
						// leaves it as it was.
						dbHelper.delete("gong_pin", null, null);// 清空
						Iterator<String> keys = jsonObject.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = jsonObject.getString(key);
							// Each JSON key becomes one row: its type is the id mapped from the
							// key and its url is the key's value. getString also turns non-string
							// values into text.
							int typeId = PicConstants.GongPinType.getGongPinId(key);
							ContentValues values = new ContentValues();
							values.put("type", typeId);
							values.put("url", value);
							dbHelper.insert("gong_pin", values);
							Log.d(logTag, key + "  " + value + "  " + typeId);
						}
					} catch (JSONException e) {
						AppUtils.showToastOnUiThread(CourseMainActivity.this, "解析文件出错");
						e.printStackTrace();
					}
					// Both the archive and the text file are deleted whether or not parsing
					// succeeded.
					zipFile.delete();// 先删除下载文件
					file.delete();// 再删除文本文件
				}

			}
			return null;
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadAndImport(params);
		}

	}

	/**
	 * Writes the gong_pin table to gong_pin.txt as a JSON object keyed by type name, with empty
	 * entries for courseTypes that have no row. It then zips fo_tang and returns the zip path, or
	 * null when no card is mounted.
	 */
	class GongPinExportTask extends AsyncTask<Void, Void, String> {

		protected String exportGongPinZip(Void... params) {
			String ret = null;

			Cursor cursor = dbHelper.query("gong_pin", new String[] {
					"url", "type" });
			JSONObject jsonObject = new JSONObject();
			while (cursor.moveToNext()) {
				// Indices 0 and 1 follow the projection order: url, then type.
				String url = cursor.getString(0);
				int type = cursor.getInt(1);
				String typeName = PicConstants.GongPinType.getGongPinName(type, true);
				try {
					// put replaces an existing key, so when two rows map to the same name the
					// later row's url wins.
					jsonObject.put(typeName, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The Integer cast selects remove(Object). Without it, type 81 would be taken as
				// an index into a seventeen-element list and throw IndexOutOfBoundsException.
				courseTypes.remove((Integer)type);
			}
			
			// With a fresh list and rows only for types 2 and 3, this adds the other fifteen names
			// with empty values.
			for (Integer i:courseTypes) {
				String typeName = PicConstants.GongPinType.getGongPinName(i, true);
				try {
					jsonObject.put(typeName, "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Log.d(logTag, "json=" + jsonObject.toString());
			String filePath = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/") + "gong_pin.txt";
			if (!FileUtils.isSdCardMounted()) {
				AppUtils.showToastOnUiThread(CourseMainActivity.this, "未检测到外部存储卡");
			} else {
				FileUtils.writeStringToFile(CourseMainActivity.this, filePath, jsonObject.toString());
				cursor.close();
				ret = zipFoTangDir();
			}

			return ret;
		}

		@Override
		protected String doInBackground(Void... params) {
			return exportGongPinZip(params);
		}

		/**
		 * A null path means no zip was made, and nothing is done. Otherwise it builds a map with a
		 * fixed user id and lets AppUtils add its signing entries.
		 */
		protected void reportExported(String zipPath) {
			if (zipPath == null) {
				return;
			}
			Map<String, String> params = new HashMap<String,String>();
			params.put("userId", String.valueOf(10000));

			AppUtils.addSignParams(params);
		}

		@Override
		protected void onPostExecute(String result) {
			reportExported(result);
		}

	}

	class CourseCursorAdapter extends CursorAdapter {

		public CourseCursorAdapter(Context context, Cursor c) {
			// The third argument asks the adapter to requery its cursor when the underlying data
			// reports a change.
			super(context, c, true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			return inflater.inflate(R.layout.course_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor != null) {
				TextView tv = (TextView) view.findViewById(R.id.course_title_tv);
				tv.setText(cursor.getString(cursor.getColumnIndexOrThrow("course_name")));
			}
		}

	}

	/**
	 * Queries the course table off the UI thread, then hands the cursor to the adapter in
	 * onPostExecute, which runs on the UI thread.
	 */
	class CourseLoadTask extends AsyncTask<Void, Void, Cursor> {

		protected Cursor queryCourses(Void... params) {
			return dbHelper.query("course", null);
		}

		@Override
		protected Cursor doInBackground(Void... params) {
			return queryCourses(params);
		}

		protected void swapCursor(Cursor cursor) {
			// changeCursor closes the previous cursor, so each load releases the one it replaces.
			courseAdapter.changeCursor(cursor);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			swapCursor(result);
		}

	}

	class CourseInsertTask extends AsyncTask<String, Void, Cursor> {

		@Override
		protected Cursor doInBackground(String... params) {
			return insertCourse(params);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			onInsertDone(result);
		}

		/**
		 * Inserts params[0] as course_name with the current date and returns null. Unlike
		 * CourseNewActivity, it sets no is_pic value.
		 */
		protected Cursor insertCourse(String... params) {
			String title = params[0];
			String createDteString = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
			ContentValues values = new ContentValues();
			values.put("course_name", title);
			values.put("create_time", createDteString);
			dbHelper.insert("course", values);
			return null;
		}

		protected void onInsertDone(Cursor cursor) {
		}

	}
}
