/*
 * Shows one image file, named by a path in the intent, in a zoomable view after decoding it off
 * the main thread at reduced size. The back button returns RESULT_CANCELED. The right button,
 * labelled delete, returns RESULT_OK with the starting intent, so the caller gets its own path
 * back. A single tap on the image goes to a listener built with this activity.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.ImageViewTouch;

public class ViewBitmapActivity extends BaseActivity {

	private static final String TAG = ViewBitmapActivity.class.getSimpleName();

	/**
	 * Intent key for the image file path read in onCreate.
	 */
	public static final String EXTRA_PATH = "path";
	private ImageViewTouch imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_view_bitmap);
		FoApp.getInstance().addActivity(this);

		String path = getIntent().getStringExtra(EXTRA_PATH);
		if (TextUtils.isEmpty(path)) {
			finish();
		}

		initTitleBar();
		initImageView();

		loadBitmap(path);
	}

	private void initTitleBar() {
		TextView pageTitleView = (TextView) findViewById(R.id.title_tv);
		Button rightButton = (Button) findViewById(R.id.right_btn);
		pageTitleView.setText(R.string.fa_tie);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.delete);
	}

	private void initImageView() {
		imageView = (ImageViewTouch) findViewById(R.id.image);
		imageView.setSingleTapListener(new ViewBitmapFinishListener(this));
	}

	private void loadBitmap(String path) {
		new LoadBitmapTask().execute(path);
	}

	class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... paths) {
			return decodeBitmap(paths);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		/**
		 * Runs on the background thread through doInBackground. The null it returns on failure
		 * reaches showBitmap as an empty image.
		 */
		protected Bitmap decodeBitmap(String... paths) {
			String path = paths[0];
			Logger.debug(TAG, "path = " + path);
			DisplayMetrics dm = getResources().getDisplayMetrics();

			Bitmap bitmap = null;
			try {
				// Bounds are half the screen size. For example, a 1080x1920 screen asks
				// decodeSampledFile for about 540x960.
				bitmap = BitmapUtils.decodeSampledFile(path, dm.widthPixels / 2, dm.heightPixels / 2);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				setResult(RESULT_CANCELED);
				ViewBitmapActivity.this.finish();
			}

			return bitmap;
		}

		protected void showBitmap(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void handleRightButton(View v) {
		// Returns the starting intent unchanged, so the caller receives the same path extra it
		// sent.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
