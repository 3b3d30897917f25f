/*
 * Shows a swipeable set of images, taken from the launch intent's urls array, in a ViewPager
 * titled n/total, and saves the current image to the system photo gallery when handleRightButton
 * is called. Saving runs in SaveToAlbumTask: the download and gallery insert happen in the
 * background, then the activity closes on success or shows an error toast. showScaledBitmap
 * shrinks a bitmap that is larger than the display in both directions before showing it.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewPictureActivity_o extends BaseActivity implements ViewPager.OnPageChangeListener {

	public static final String PATH_KEY = "path";
	/**
	 * Private 0 used as the result code on both exits; it matches Activity.RESULT_CANCELED, which
	 * is also 0.
	 */
	private static final int RESULT_CANCELED = 0;
	
	static final String TAG = ViewPictureActivity_o.class.getSimpleName();
	
	private ViewPager pager;

	private int pageCount = 0;

	String[] urls;
	private TextView titleText;
	
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	PagerAdapter adapter = new ImagePagerAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One drawable covers loading, empty URIs and failures; images are cached in memory and on
		// disk, rotated by EXIF data, and decoded as RGB_565 at two bytes per pixel instead of
		// four.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.news_detail_default_picture)
		.showImageForEmptyUri(R.drawable.news_detail_default_picture)
		.showImageOnFail(R.drawable.news_detail_default_picture)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		setContentView(R.layout.view_picture);
		
		// The intent must carry a urls string array; its length fixes the page count shown in the
		// title.
		urls = getIntent().getStringArrayExtra("urls");
		pageCount = urls.length;
		
		initTitleBar();
		initPager();
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.title_tv);
		// Starts at 1 because the pager opens on item 0; onPageSelected keeps it in step.
		titleText.setText("1/" + pageCount);
		Button btn = (Button) findViewById(R.id.right_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.save_to_photo_album);
	}

	private void initPager() {
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		// Keeps two pages on each side of the current one built, so nearby images are not reloaded
		// on short swipes.
		pager.setOffscreenPageLimit(2);
	}

	/**
	 * Scales the bitmap down by one whole factor only when it exceeds the display in both width
	 * and height, using the larger of the two rounded-up ratios. On a 1080x1920 display a
	 * 3000x4000 image gives ratios 3 and 3, so a 1000x1333 copy is shown; a 2000x1000 image gives
	 * 2 and 1, so nothing is set and the image view keeps what it had.
	 */
	void showScaledBitmap (ImageView imageView, Bitmap bitmap) {
		Display display = getWindowManager().getDefaultDisplay();
		int winWidth = display.getWidth();
		int winHeight = display.getHeight();
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		int widthRatio = (int) Math.ceil(imageWidth / (float) winWidth);
		int heightRatio = (int) Math.ceil(imageHeight / (float) winHeight);
		int ratio = 0;
		if (widthRatio > 1 && heightRatio > 1) {
			if (widthRatio > heightRatio) {
				ratio = widthRatio;
			} else {
				ratio = heightRatio;
			}
		}
		if (ratio > 1) {
			System.out.println("ratio="+ratio);
			// shrink the bitmap so that it fits the display
			Matrix matrix = new Matrix();
			matrix.postScale(1f / ratio, 1f / ratio);
			System.out.println("width="+imageWidth + " height="+imageHeight);
			Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true); 
			imageView.setImageBitmap(bm);
			System.out.println("getWidth="+imageView.getWidth() + " getHeight="+ imageView.getHeight());
		}
	}

	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void handleRightButton(View v) {
		new SaveToAlbumTask().execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based: the third of five images shows 3/5.
		titleText.setText((position + 1) + "/" + pageCount);
	}
	
	class SaveToAlbumTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Returns 0 on success and -1 when storage is not mounted, the download throws or yields
		 * no bytes, the bytes do not decode, or the gallery insert returns null.
		 */
		protected Integer saveImage(Void... params) {
			if (!FileUtils.checkSdCardMounted(ViewPictureActivity_o.this)) {
				return -1;
			}
			int result = 0;
			byte[] bytes = null;
			try {
				// Saves whichever page the pager shows when this line runs.
				bytes = FileUtils.downloadUrlBytes(urls[pager.getCurrentItem()]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bytes != null && bytes.length > 0) {
				Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				Log.d(TAG, "save picture");
				// The gallery entry is named by the current time in milliseconds with a .jpg
				// suffix.
				if (b == null || MediaStore.Images.Media.insertImage(getContentResolver(), b, System.currentTimeMillis()+".jpg", "") == null) {
					result = -1;
				}
			} else {
				result = -1;
			}
			return result;
		}
		
		protected void handleSaveResult(Integer result) {
			// Success closes the activity with the same code the back button uses; failure keeps
			// it open and shows save_error.
			if (result == 0) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				AppUtils.showToastResId(ViewPictureActivity_o.this, R.string.save_error);
			}
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			return saveImage(params);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			handleSaveResult(result);
		}
		
	}

}
