/*
 * Full-screen preview of an image file whose path arrives in the path extra. onCreate sets up a
 * title bar with a delete button, then decodes the file in a background AsyncTask and shows the
 * result in a zoomable ImageViewTouch. The back button returns RESULT_CANCELED. The delete button
 * returns RESULT_OK with the launching intent, so the caller gets its own path back.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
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
	public static final String PATH_EXTRA = "path";
	private ImageViewTouch imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view_bitmap);
		FoApp.getInstance().addActivity(this);
		
		String path = getIntent().getStringExtra(PATH_EXTRA);
		if (TextUtils.isEmpty(path))
			finish();
		
		setupTitleBar();
		setupImageView();
		loadImage(path);
	}
	
	private void setupTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		Button rightButton = (Button) findViewById(R.id.right_btn);
		titleView.setText(R.string.fa_tie);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.delete);
	}
	
	private void setupImageView() {
		imageView = (ImageViewTouch) findViewById(R.id.image);
		imageView.setSingleTapListener(new FinishListener(this));
	}
	
	private void loadImage(String path) {
		LoadBitmapTask loadImageTask = new LoadBitmapTask();
		loadImageTask.execute(path);
	}
	
	public void onBackButtonClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void handleRightButton(View view) {
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// onPostExecute runs on the UI thread, so the image view can be set here.
			showBitmap(result);
		}
		
		protected Bitmap decodeBitmap(String... params) {
			String path = params[0];
			Logger.debug(TAG, "path = " + path);

			DisplayMetrics dm = getResources().getDisplayMetrics();

			Bitmap smallImage = null;
			try {
				// Decodes at half the screen size: on a 1080×1920 display, 540 and 960 are passed
				// as the target width and height.
				smallImage = BitmapUtils.decodeSampledFile(path,dm.widthPixels / 2, dm.heightPixels /2);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				setResult(RESULT_CANCELED);
				finish();
			}
			return smallImage;
		}

		protected void showBitmap(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
