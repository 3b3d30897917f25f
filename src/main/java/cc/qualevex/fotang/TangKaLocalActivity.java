package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.library.receiver.NetBroadcastReceiver;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;

@SuppressLint("NewApi")
public class TangKaLocalActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener {

	private static final String TAG = TangKaLocalActivity.class.getSimpleName();

	private GridView gridView;
	private LocalImageAdapter adapter;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tang_ka_local_layout);
		// The select_tang_ka_default drawable covers loading, an empty URI and failure; images are
		// cached in memory only, not on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.select_tang_ka_default)
				.showImageForEmptyUri(R.drawable.select_tang_ka_default)
				.showImageOnFail(R.drawable.select_tang_ka_default)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initTitle();
		gridView = (GridView) findViewById(R.id.grid_view);
		// Starts with no cursor; the grid stays empty until LocalImageQueryTask calls
		// changeCursor, which also closes any previous cursor.
		adapter = new LocalImageAdapter(this, null, false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		LocalImageQueryTask localImageQueryTask = new LocalImageQueryTask();
		localImageQueryTask.execute();
	}

	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.album);
	}

	/**
	 * Finishes without setting a result, so the caller receives RESULT_CANCELED.
	 */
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1, the crop started in startCrop, is forwarded; any other
		// result leaves this screen open.
		switch (resultCode) {
		case Activity.RESULT_OK: {
			switch (requestCode) {
			case 1: {
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 开始裁剪图片
	 * 
	 * @param uriType
	 *            uri的类型
	 * @param uri
	 *            图片的uri
	 */
	public void startCrop(String uriType, String uri) {
		// pic_type comes from the intent that launched this activity; when it is absent, -1 goes
		// to PicConstants for both file names.
		int type = getIntent().getIntExtra("pic_type", -1);
		final String dir = FileUtils.getUserDirPath(this, "/xjkj/fo_tang_temp/");
		final String fileName = PicConstants.GongPinType.getTangKaThumbnailKey(type);
		final String orgName = PicConstants.GongPinType.getTangKaKey(type);

		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("uri", uri);
		intent.putExtra("uri_type", uriType);

		// 存储原始图和裁剪图
		intent.putExtra("org_saved_path", dir + orgName + ".png");
		// Both files go into the same temp directory, one named by the full key and the other by
		// the thumbnail key.
		intent.putExtra("crop_saved_path", dir + fileName + ".png");
		intent.putExtra("save_org_path", true);

		startActivityForResult(intent, 1);
	}

	@Override
	public void onNetworkChanged() {
		if (NetworkUtils.getNetworkType(this) == 0) {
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
	 * onPreExecute shows the wait dialog and showImages or onCancelled dismisses it, so the dialog
	 * closes on either outcome.
	 */
	class LocalImageQueryTask extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			return queryImages(params);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			showImages(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			WaitDialog.showWaitDialog(TangKaLocalActivity.this);
		}

		/**
		 * No selection and no sort order, so all rows come in the provider's default order. _ID is
		 * included because CursorAdapter needs an _id column.
		 */
		protected Cursor queryImages(Void... params) {
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri, new String[] {
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.DATA }, null, null, null);
			return cursor;
		}

		protected void showImages(Cursor cursor) {
			WaitDialog.dismissWaitDialog();
			Log.d(TAG, "count=" + cursor.getCount());
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition on a CursorAdapter returns its cursor moved to that row, so the DATA
		// column read below belongs to the tapped cell.
		Cursor cursor = (Cursor) gridView.getItemAtPosition(position);
		if (cursor == null) {
			Log.d(TAG, "cursor was null");
		}
		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		startCrop("file", path);
	}

	class LocalImageAdapter extends CursorAdapter {

		LayoutInflater inflater;

		public LocalImageAdapter(Context context, Cursor c,
				boolean autoRequery) {
			super(context, c, autoRequery);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated with no parent, so layout params set on the item layout's root are not
			// applied by the grid.
			return inflater.inflate(R.layout.image_view_layout, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_view);
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			try {
				// Encodes the path to UTF-8 bytes and decodes them with the platform default
				// charset.
				path = new String(path.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "path=" + path);
			path = "file:///" + path;
			imageLoader.displayImage(path, imageView, displayOptions, null, null);
		}

		/**
		 * Shows the camera drawable in the image and makes the text view visible.
		 */
		void showPlaceholder(ImageView imageView, TextView textView) {
			imageView.setImageResource(R.drawable.camera);
			textView.setVisibility(View.VISIBLE);
		}
	}

}
