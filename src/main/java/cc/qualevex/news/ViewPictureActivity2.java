/*
 * Pages through the image URLs passed as the "urls" string array, with a title showing the
 * position, such as 2/4, using ViewPictureAdapter2 built with this activity. The right button runs
 * SavePictureTask, which first shows a saving toast. It then downloads the current page's URL in
 * the background, decodes it and inserts it into the media store. The activity's result is
 * RESULT_CANCELED both on back and after a successful save.
 */
package cc.qualevex.news;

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

public class ViewPictureActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener {

	private static final String TAG = ViewPictureActivity2.class.getSimpleName();

	public static final String EXTRA_PATH = "path";
	/**
	 * Must be present in the intent, since onCreate reads its length directly. Page index i shows
	 * urls[i].
	 */
	String[] urls;

	private static final int INITIAL_PAGE = 0;
	private int pageCount = 0;

	private ViewPager viewPager;
	private TextView pageTitleView;

	DisplayImageOptions displayOptions;

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built during construction, before onCreate sets urls and displayOptions.
	 */
	private PagerAdapter pagerAdapter = new ViewPictureAdapter2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.news_detail_default_picture)
				.showImageForEmptyUri(R.drawable.news_detail_default_picture).showImageOnFail(R.drawable.news_detail_default_picture)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.view_picture);
		FoApp.getInstance().addActivity(this);

		urls = getIntent().getStringArrayExtra("urls");
		pageCount = urls.length;

		initTitleBar();
		initViewPager();

	}

	private void initTitleBar() {
		pageTitleView = (TextView) findViewById(R.id.title_tv);
		pageTitleView.setText("1/" + pageCount);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(INITIAL_PAGE);
		// Keeps up to two pages on each side of the current one alive.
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

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		// Pages are zero-based, so with four URLs selecting page 1 shows "2/4".
		pageTitleView.setText((page + 1) + "/" + pageCount);
	}

	class SavePictureTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return savePicture(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showSaveResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showToastResId(ViewPictureActivity2.this, R.string.saving);
		};

		/**
		 * Downloads the current page's URL again and adds it to the media store, named by the
		 * current time in milliseconds plus ".jpg". Returns 0 on success and -1 when storage is
		 * not mounted, the download fails or is empty, or the picture cannot be saved.
		 */
		protected Integer savePicture(Void... params) {
			if (!FileUtils.checkSdCardMounted(ViewPictureActivity2.this)) {
				return -1;
			}

			byte[] data = null;
			try {
				// The page index is read when the task runs, so the saved picture is whichever
				// page is showing then.
				data = FileUtils.downloadUrlBytes(urls[viewPager.getCurrentItem()]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (data != null && data.length > 0) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// decodeByteArray returns null when the bytes are not a decodable image. That case
				// counts as a failure before anything is inserted.
				if (bitmap == null) {
					return -1;
				}
				Logger.debug(TAG, "save picture");
				// insertImage returns the new entry's URI string, or null when the insert fails.
				String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()) + ".jpg", "");
				return uri != null ? 0 : -1;
			} else {
				return -1;
			}
		}

		protected void showSaveResult(Integer result) {
			if (result == 0) {
				// Even after a successful save the result is RESULT_CANCELED, the same code the
				// back button sets.
				setResult(RESULT_CANCELED);
				AppUtils.showToastResId(ViewPictureActivity2.this, R.string.save_finish);
			} else {
				// show error
				AppUtils.showToastResId(ViewPictureActivity2.this, R.string.save_error);
			}
		}
	}
}
