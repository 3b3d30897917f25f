/*
 * A picker that shows every image in the device's external media store in a grid and returns the
 * chosen file's path. onCreate attaches an empty ImageCursorAdapter, then LoadImagesTask queries
 * the media store off the main thread while a wait dialog is shown. When the query finishes, the
 * resulting cursor is swapped into the adapter. Each cell loads its picture through the shared
 * ImageLoader from a file URI built from the stored path. A tap puts that path in the "path" extra
 * with RESULT_OK and finishes.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;

@SuppressLint("NewApi")
public class LocalAlbumActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener {

	private static final String TAG = LocalAlbumActivity.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private GridView gridView;
	private ImageCursorAdapter cursorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_layout);
		FoApp.getInstance().addActivity(this);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initTitleBar();
		gridView = (GridView) findViewById(R.id.grid_view);
		// Starts with a null cursor and no auto-requery, so the grid stays empty until showCursor
		// supplies the query result.
		cursorAdapter = new ImageCursorAdapter(this, null, false);
		gridView.setAdapter(cursorAdapter);
		gridView.setOnItemClickListener(this);
		// The query runs asynchronously, so onCreate returns before any images are listed.
		new LoadImagesTask().execute();
	}

	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.album);
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNetworkChanged() {
		// Only prints the state; the grid is not reloaded on network changes.
		if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	class LoadImagesTask extends AsyncTask<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			// Runs on a background thread, keeping the content-provider query off the UI thread.
			return queryImages(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the query; the dialog is dismissed in showCursor or
			// onCancelled.
			WaitDialog.showWaitDialog(LocalAlbumActivity.this);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			showCursor(result);
		}

		protected Cursor queryImages(Void... params) {
			Uri uri = Media.EXTERNAL_CONTENT_URI;
			// The projection includes _ID because CursorAdapter needs an "_id" column; null
			// selection and sort order return every row in the provider's default order.
			return getContentResolver().query(uri, new String[] { Media._ID, Media.DATA }, null,
					null, null);
		}

		protected void showCursor(Cursor cursor) {
			WaitDialog.dismissWaitDialog();
			Logger.debug(TAG, "count=" + cursor.getCount());
			// changeCursor closes any previous cursor and binds the new rows to the grid.
			cursorAdapter.changeCursor(cursor);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

	}

	class ImageCursorAdapter extends CursorAdapter {

		LayoutInflater inflater;

		public ImageCursorAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Every cell uses the same layout, and all content is set later in bindView.
			return inflater.inflate(R.layout.image_view_layout, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
			String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
			try {
				// Encodes the path as UTF-8 and decodes it again with the platform's default
				// charset.
				path = new String(path.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logger.debug(TAG, "path=" + path);
			// The path is given the file scheme so that ImageLoader reads the picture from local
			// storage.
			String uri = "file:///" + path;
			imageLoader.displayImage(uri, imageView, displayOptions, null, null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// CursorAdapter hands back its cursor moved to the tapped row, so the DATA column read
		// below belongs to that image.
		Cursor cursor = (Cursor) gridView.getItemAtPosition(position);
		if (cursor == null) {
			Logger.debug(TAG, "cursor was null");
		}
		String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		Intent intent = new Intent();
		intent.putExtra("path", path);
		// The caller receives the absolute file path under the "path" extra.
		setResult(RESULT_OK, intent);
		finish();
	}
}
