/*
 * Pages through image URLs passed in the urls extra, loading them into a ViewPager and keeping a
 * current/total title in step with the selected page. When the isWebView extra is set, the array's
 * last entry names the clicked image and only serves to find the start position. The right button
 * downloads the current page's image on a background task and inserts it into the media store,
 * with toasts for start and outcome.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewPictureActivity2 extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	public static final String EXTRA_PATH = "path";
	private static final String TAG = ViewPictureActivity2.class
			.getSimpleName();
	String[] urls;
	DisplayImageOptions displayOptions;
	int pageCount = 0;
	private boolean fromWebView = false;
	private int currentPosition = 0;
	private ViewPager viewPager;
	ImageLoader imageLoader = ImageLoader.getInstance();;

	private PagerAdapter adapter = new ImagePagerAdapter(this);
	private TextView pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading, empty URIs and failures all show the same default picture. Images are cached in
		// memory and on disk, decoded as RGB_565, and their EXIF parameters are taken into
		// account.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_detail_default_picture)
				.showImageForEmptyUri(R.drawable.news_detail_default_picture)
				.showImageOnFail(R.drawable.news_detail_default_picture).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.view_picture);
		FoApp.getInstance().addActivity(this);
		urls = getIntent().getStringArrayExtra("urls");
		fromWebView = getIntent().getBooleanExtra("isWebView", false);
		Logger.debug(TAG, "ViewPictureActivity2 mImageUrl" + urls);

		// From the web view, the last entry is the clicked image and not a page
		if (fromWebView) {
			pageCount = urls.length - 1;
			String url = urls[urls.length - 1];
			String[] mImageUrls = urls;
			// Only page entries are scanned, and with duplicates the last match wins. For example,
			// urls {a, b, c, b} gives pageCount 3 and currentPosition 1; with no match the
			// position stays 0.
			for (int i = 0; i < mImageUrls.length - 1; i++) {
				String url1 = mImageUrls[i];
				if (url.equals(url1)) {
					currentPosition = i;
				}
			}
		} else {
			pageCount = urls.length;
			currentPosition = 0;
		}
		initTitle();
		initViewPager();
	}

	private void initTitle() {
		pageTitle = (TextView) findViewById(R.id.title_tv);
		// The title is 1-based: position 0 of 3 pages shows 1/3.
		pageTitle.setText((currentPosition + 1) + "/" + pageCount);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// The current item is set after the adapter is attached so the pager opens on the matched
		// image.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOffscreenPageLimit(2);
	}

	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void handleRightButton(View v) {
		new SavePictureTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class SavePictureTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showToastResId(ViewPictureActivity2.this, R.string.saving);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return saveImage(params);
		}

		@Override
		protected void onPostExecute(Integer success) {
			onSaveResult(success);
		}

		/**
		 * Returns 0 on success, and -1 when storage is not mounted, the download fails or is
		 * empty, or the picture cannot be saved. The page saved is whichever item is current
		 * when the background work runs.
		 */
		protected Integer saveImage(Void... params) {
			int result = 0;
			if (!FileUtils
					.checkSdCardMounted(ViewPictureActivity2.this)) {
				result = -1;
				return result;
			}
			byte[] imageData = null;
			try {
				imageData = FileUtils
						.downloadUrlBytes(urls[viewPager.getCurrentItem()]);
			} catch (Exception e) {
				// Download errors are only printed; imageData stays null and the method reports -1
				// below.
				e.printStackTrace();
			}
			if (imageData != null && imageData.length > 0) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
						imageData.length);
				Logger.debug(TAG, "save picture");
				// insertImage returns null when the insert fails, which maps to -1. The stored
				// title is the current time in milliseconds plus .jpg.
				if (MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, System
								.currentTimeMillis()
								+ ".jpg", "") == null) {
					result = -1;
				}
			} else {
				result = -1;
			}

			return result;
		}

		protected void onSaveResult(Integer result) {
			if (result == 0) {
				// On success the result is set to RESULT_CANCELED, the same result the back button
				// sets.
				setResult(RESULT_CANCELED);
				AppUtils.showToastResId(ViewPictureActivity2.this, R.string.save_finish);
			} else {
				AppUtils.showToastResId(ViewPictureActivity2.this, R.string.save_error);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// The index is 0-based, so selecting index 2 of 3 pages shows 3/3.
		pageTitle.setText((index + 1) + "/" + pageCount);
	}
}
