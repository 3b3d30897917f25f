/*
 * Lists downloaded chapter caches, plus a synthetic image-cache entry, and deletes the entries the
 * user selects. onCreate opens two writable databases, binds the play service, loads the items
 * through DBQuery into cacheItems and entityById, then wires up the list, the select-all button
 * and the confirm button. Deletion runs in DeleteCacheTask off the UI thread: it removes each
 * selected item's files and database rows, then onDeleteFinished rebuilds the list and writes a
 * cache-cleared status to preferences. Once the image-cache entry has been deleted, the
 * cacheCleared flag stops it from being added again on later reloads.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.prefs.ClearCachePrefs;
import cc.qualevex.falv.view.CleanCacheAdapter;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.db.DownloadDbHelper2;
import cc.qualevex.library.entity.ClearCacheEntity;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 清理缓存页面。
 */
public class CleanCacheActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	static final String TAG = CleanCacheActivity.class.getSimpleName();
	private DBQuery cacheDao;
	private Context context;
	private ListView cacheListView;
	CleanCacheAdapter cacheAdapter;
	private SQLiteDatabase writableDatabase;
	ArrayList<ClearCacheEntity> cacheItems;
	ArrayList<ClearCacheEntity> selectedItems;

	IPlayerService playService;
	private DownloadDbHelper2 databaseHelper;
	private SQLiteDatabase helperDatabase;

	Button rightButton;
	private Button backButton;
	private TextView titleView;
	private Button confirmButton;
	/**
	 * Replaced on each load by the map that queryChapterMap returns, and emptied by clearItems
	 * before a reload.
	 */
	HashMap<Integer, ClearCacheEntity> entityById = new HashMap<Integer, ClearCacheEntity>();
	/**
	 * Set once the id -1 image-cache entry has been processed. From then on addCacheRootItem skips
	 * that entry.
	 */
	private Boolean cacheCleared = false;
	/**
	 * Bound in onCreate and unbound in onDestroy, so its lifetime matches the activity.
	 */
	private ServiceConnection serviceConnection = new CleanCacheServiceConnection(
			this);
	private ImageLoader imageLoader = ImageLoader
			.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_cache_layout);
		context = this;
		databaseHelper = new DownloadDbHelper2(context);
		helperDatabase = databaseHelper.getDbHelper().getWritableDatabase();
		cacheDao = new DBQuery(context);
		writableDatabase = cacheDao.getDbHelper().getWritableDatabase();
		selectedItems = new ArrayList<ClearCacheEntity>();
		cacheItems = new ArrayList<ClearCacheEntity>();

		// setPackage limits the "cc.qualevex.play" action to this app's own components.
		// BIND_AUTO_CREATE starts the service if it is not already running.
		Intent intent = new Intent();
		intent.setAction("cc.qualevex.play");
		intent.setPackage(context.getPackageName());
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// This must run before the adapter is built, because the adapter receives the cacheItems
		// reference as it stands at that point.
		loadCacheItems();
		cacheAdapter = new CleanCacheAdapter(context, cacheItems);
		initViews();

	}

	/**
	 * The id -1 entry stands for the image loader caches and has no save path. deleteSelected
	 * recognises it by that id.
	 */
	private void addCacheRootItem() {
		if (!cacheCleared) {
			ClearCacheEntity entity = new ClearCacheEntity(-1, "缓存文件", null);
			cacheItems.add(entity);
		}
	}

	private void clearItems() {
		cacheItems.clear();
		entityById.clear();
	}

	private void loadCacheItems() {
		addCacheRootItem();
		// queryChapters receives the list with the root entry already at its front, and the list
		// it returns replaces cacheItems.
		cacheItems = cacheDao.queryChapters(writableDatabase, cacheItems);
		entityById = cacheDao.queryChapterMap(writableDatabase);

	}

	private void refreshList() {

		// A new adapter is built after reloading because loadCacheItems reassigns cacheItems, and
		// the old adapter would still hold the previous reference.
		clearItems();
		loadCacheItems();
		cacheAdapter = new CleanCacheAdapter(context, cacheItems);
		cacheListView.setAdapter(cacheAdapter);
		cacheAdapter.notifyDataSetChanged();

	}

	private void clearImageCache() {
		// Pending image loads are stopped first, then both the memory cache and the disk cache are
		// emptied.
		imageLoader.stop();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();

	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText("全选");
		rightButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.clear_cache);
		cacheListView = (ListView) findViewById(R.id.clear_cache_listview);
		confirmButton = (Button) findViewById(R.id.confirm_clean);
		cacheListView.setAdapter(cacheAdapter);
		cacheListView.setOnItemClickListener(this);
		rightButton.setOnClickListener(new CleanCacheSelectListener(this));
		confirmButton.setOnClickListener(new CleanCacheConfirmListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void deleteChaptersDirectory() {
		// Recursively removes the public external xjkj/chapters directory, if it exists, as a
		// final sweep after a full clear.
		String path = Environment.getExternalStoragePublicDirectory(
				"/xjkj/chapters/").getAbsolutePath();

		File file = new File(path);
		if (file.exists()) {
			CommonUtils.deleteRecursive(file.getPath(), true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding pairs with the bindService call in onCreate, and the DBQuery helper is closed
		// after that.
		unbindService(serviceConnection);
		cacheDao.close();

	}

	/**
	 * The wait dialog is shown on the UI thread, deletion runs in the background, and
	 * onPostExecute hands the result back to the UI thread.
	 */
	class DeleteCacheTask extends AsyncTask<ArrayList<ClearCacheEntity>, Void, Integer> {
		@Override
		protected void onPreExecute() {
			WaitDialog.showWaitDialog(CleanCacheActivity.this);
		}

		@Override
		protected Integer doInBackground(ArrayList<ClearCacheEntity>... params) {
			return deleteSelected(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onDeleteFinished(result);
		}

		/**
		 * Only params[0] is read. Each entry with id -1 clears the image cache; every other entry
		 * has its folder and sibling ".zip" removed. The return value is the result of the last
		 * deleteChapter call. For example, a selection of only the -1 entry returns 0.
		 */
		protected Integer deleteSelected(ArrayList<ClearCacheEntity>... params) {

			int deleteResult = 0;
			ArrayList<ClearCacheEntity> array = params[0];

			for (int i = 0; i < array.size(); i++) {
				Logger.debug(TAG, "DeleteTask array=="
						+ array.get(i).getSavePath());
				if (array.get(i).getId() == -1) {
					clearImageCache();
					cacheCleared = true;
				} else {

					File file = new File(array.get(i).getSavePath());
					if (file.exists()) {
						CommonUtils.deleteRecursive(file.getPath(), true);
					}
					File zipFile = new File(array.get(i).getSavePath() + ".zip");
					if (zipFile.exists()) {
						CommonUtils.deleteRecursive(zipFile.getPath(), true);
					}

					// Database rows are cleared only when the folder is really gone, so a failed
					// delete leaves the records pointing at files still on disk.
					if (!file.exists()) {
						deleteResult = cacheDao.deleteChapter(writableDatabase,
								array.get(i).getId());

						Logger.debug(TAG, "j==" + deleteResult);
						Logger.debug(TAG, "id==" + array.get(i).getId());

						databaseHelper.deleteRecord(helperDatabase,
								array.get(i).getId());
						cacheDao.clearChapterSavePath(writableDatabase,
								array.get(i).getId());

					} else {
						CommonUtils.showCenterToast(context, "删除失败");
					}
				}
			}
			Logger.debug(TAG, "deleteAllFiles"
					+ rightButton.getText());
			// The whole chapters directory is removed only when every listed item was selected.
			if (array.size() == cacheItems.size()) {
				deleteChaptersDirectory();
			}
			Logger.debug(TAG, "array==" + array);
			return deleteResult;

		}

		protected void onDeleteFinished(Integer result) {
			WaitDialog.dismissWaitDialog();
			// The success toast appears only when the result is 1. A result of 0, such as from
			// clearing only the image cache, still refreshes the list.
			if (result == 1) {
				CommonUtils.showCenterToast(context, "删除成功");
			}
			selectedItems.clear();
			refreshList();
			// Status 1 is written after every run, whatever the result.
			ClearCachePrefs.setClearCacheStatus(context, 1);
			super.onPostExecute(result);
		}
	}
}
