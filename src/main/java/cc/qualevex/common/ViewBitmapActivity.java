/*
 * Shows one local image full-screen. onCreate reads the path extra, sets up a title bar with a
 * delete button and a zoomable image view, then decodes the file on a background task and displays
 * the result. The right button returns RESULT_OK, the back button returns RESULT_CANCELED, and a
 * single tap just finishes the screen.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.BitmapUtil;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.ImageViewTouch;

public class ViewBitmapActivity extends BaseActivity {
	public static final String EXTRA_PATH = "path";
	private static final String TAG = ViewBitmapActivity.class.getSimpleName();
	private ImageViewTouch imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view_bitmap);
		FoApp.getInstance().addActivity(this);
		String imagePath = getIntent().getStringExtra(EXTRA_PATH);
		if (TextUtils.isEmpty(imagePath)) {
			this.finish();
		}

		initTitleBar();
		initImageView();
		loadBitmap(imagePath);
	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(R.id.title_tv);
		Button button = (Button) findViewById(R.id.right_btn);
		tv.setText(R.string.fa_tie);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.delete);
	}

	private void initImageView() {
		imageView = (ImageViewTouch) findViewById(R.id.image);
		imageView.setSingleTapListener(new SingleTapListener(this));
	}

	private void loadBitmap(String path) {
		LoadBitmapTask task = new LoadBitmapTask();
		task.execute(path);
	}

	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void handleRightButton(View v) {
		// The caller gets back the same intent it started this screen with, including the path
		// extra.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Decodes on a worker thread and hands the bitmap to the image view on the UI thread in
	 * onPostExecute.
	 */
	class LoadBitmapTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showBitmap(bitmap);
		}

		protected Bitmap decodeBitmap(String... params) {
			String path = params[0];
			Logger.debug(TAG, "path = " + path);
			getResources().getDisplayMetrics();
			Bitmap bitmap = null;
			// An out-of-memory decode sets RESULT_CANCELED, finishes the screen and returns null,
			// which onPostExecute still passes to the image view.
			try {
				bitmap = BitmapUtil.loadBitmap(path);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				ViewBitmapActivity.this.setResult(RESULT_CANCELED);
				finish();
			}
			return bitmap;
		}

		protected void showBitmap(final Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
