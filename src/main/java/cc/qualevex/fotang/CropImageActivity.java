/*
 * Lets the user crop a picture, given as a file path or an http URL, save the crop to a file and
 * start its upload. onCreate reads the signed-in user id, sets up the title bar and views, then
 * reads the intent extras and starts LoadBitmapTask, which decodes the picture off the main thread
 * and enables the save button once a bitmap arrives. The save button runs SaveCropTask, which
 * clips the view, writes the crop (and optionally the original) to file paths given by the caller,
 * starts an upload through one of two APIs and finishes with RESULT_OK. Bitmaps are recycled in
 * onStop and loaded again in onRestart.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.PhotoUploadApi;
import cc.qualevex.falvsdk.user.PictureUploadApi;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.view.ClipImageView;
import cc.qualevex.fotang.view.ClipView;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ToastUtil;
import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class CropImageActivity extends BaseActivity {
	/**
	 * Intent extra keys for the crop box size; both must be non-zero or the views keep their own
	 * default size.
	 */
	public static final String CROP_WIDTH = "crop_width";
	public static final String CROP_HEIGHT = "crop_height";

	private static final int REQUEST_CODE_CROP = 102;
	static final String TAG = CropImageActivity.class.getSimpleName();

	Context context;
	UserInformationDao dbHelper;
	SQLiteDatabase database;

	private boolean userCenter;

	private ClipImageView clipImageView;
	private ClipView clipView;
	private Bitmap originalBitmap;
	private Bitmap croppedBitmap;
	private Button rightButton;
	private ProgressBar progressBar;

	private String uri;
	private String uriType;
	// whether to save the original image bitmap as a file
	boolean saveOrgPath = false;
	private String orgSavedPath;
	String cropSavedPath;

	private MiZongSource miZongSource;
	private TempleEntity sourceEntry;
	private int number;
	private String userId;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	/**
	 * Counts reload attempts after a null bitmap; nothing in this class resets it, so after one
	 * retry every later failed load goes straight to the error toast.
	 */
	private int retryCount = 0;

	PictureUploadApi fileUploader;
	private PhotoUploadApi avatarUploader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_activity);
		context = this;

		// Disk cache only, with RGB_565 at two bytes per pixel, half the memory of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		fileUploader = new PictureUploadApi(context);
		avatarUploader = new PhotoUploadApi(context);
		
		
		// userId is the stored user's id only when that user has a non-empty session token,
		// otherwise the empty string.
		if (UserPrefs.getUser(context) != null && UserPrefs.getUser(context).getSession_token().length() > 0) {
			this.userId = UserPrefs.getUser(context).getUser_id();
		}else {
			userId = ""; 	
		}

		// Order matters: readIntentExtras sizes clipImageView and clipView and starts the load,
		// whose callbacks use progressBar and rightButton, so both views and the title bar must
		// already be found.
		initTitleBar();
		initViews();
		readIntentExtras();

	}

	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.select_crop);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.save);
		// Save stays disabled until onBitmapLoaded has a non-null bitmap, so SaveCropTask never
		// clips an empty view from this path.
		rightButton.setEnabled(false);
	}

	private void initViews() {
		clipImageView = ((ClipImageView) findViewById(R.id.src_image_view));
		clipView = (ClipView) findViewById(R.id.clipview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	private void readIntentExtras() {
		final Intent intent = getIntent();

		int clipWidth = intent.getIntExtra(CROP_WIDTH, 0);
		int clipHeight = intent.getIntExtra(CROP_HEIGHT, 0);

		// For example width 600 with height 0 sets neither size on either view.
		if (clipWidth != 0 && clipHeight != 0) {
			clipImageView.setClipWidth(clipWidth);
			clipImageView.setClipHeight(clipHeight);
			clipView.setClipWidth(clipWidth);
			clipView.setClipHeight(clipHeight);
		}

		// uri_type picks the loader in LoadBitmapTask: "file" decodes a local path, "http"
		// downloads; any other value yields no bitmap.
		uri = intent.getStringExtra("uri");
		saveOrgPath = intent.getBooleanExtra("save_org_path", false);
		orgSavedPath = intent.getStringExtra("org_saved_path");
		cropSavedPath = intent.getStringExtra("crop_saved_path");
		userCenter = intent.getBooleanExtra("user_center", false);
		uriType = intent.getStringExtra("uri_type");
		number = intent.getIntExtra("number", 0);
		sourceEntry = (TempleEntity) intent.getSerializableExtra("source");
		Log.d(TAG, "uriType=" + uriType + " mOrgPath=" + uri);
		new LoadBitmapTask().execute();
	}

	public void onBackButtonClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED, even after a save has started.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Runs clip, file writes and upload off the main thread; onSaveFinished then closes the
	 * screen.
	 */
	public void handleRightButton(View view) {
		new SaveCropTask().execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees the bitmap memory while the screen is hidden; onRestart loads the picture again.
		recycleBitmaps();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop recycled the bitmaps, so the view lets go of the one it shows and the picture is
		// loaded again; save stays disabled until it is back.
		clipImageView.setImageBitmap(null);
		rightButton.setEnabled(false);
		new LoadBitmapTask().execute();
	}

	/**
	 * The isRecycled checks stop a second recycle, and nulling the fields makes later calls skip
	 * them.
	 */
	private void recycleBitmaps() {
		if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
			originalBitmap = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmaps();
		System.gc();
	}

	/**
	 * Runs on SaveCropTask's background thread after the crop file is written; with no stored user
	 * nothing is uploaded.
	 */
	private void uploadUserCenterImage() {
		if (UserPrefs.getUser(context) != null) {
			File file = new File(cropSavedPath);
			avatarUploader.uploadPhoto(file, new SavePhotoCallback(this));
		}
	}

	/**
	 * Same as above, but through PictureUploadApi with the path string instead of a File.
	 */
	private void uploadImage() {
		if (UserPrefs.getUser(context) != null) {
			fileUploader.uploadPicture(cropSavedPath,
					new UploadPictureCallback(this));
		}
	}

	/**
	 * A blank or literal "null" URL counts as failure; for example "  null " trims to "null". On
	 * success it reads the MiZong source for sourceEntry and userId, writes the untrimmed imageUrl
	 * into slot number, then broadcasts CHANGE_IMAGE_STATE with refresh=1.
	 */
	final void saveCropResult(String imageUrl) {
		String trimmedUrl = imageUrl.trim();
		if (trimmedUrl.length() == 0 || trimmedUrl.equals("null")) {
			CommonUtils.showCenterToast(context, "保存失败");
		} else {
			CommonUtils.showCenterToast(context, "保存成功");
			miZongSource = dbHelper.queryMiZongSource(database,
					sourceEntry.getId(), userId);
			dbHelper.updateMiZongTangka(database, sourceEntry.getId(), number,
					imageUrl, miZongSource, userId);

			Intent intent = new Intent();
			intent.setAction(FoApp.CHANGE_IMAGE_STATE);
			intent.putExtra("refresh", 1);
			context.sendBroadcast(intent);
		}
	}

	class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Bounds the decode to three quarters of the screen; a 1080x1920 display gives
			// 810x1440.
			int width = (int) (dm.widthPixels * 0.75);
			int height = (int) (dm.heightPixels * 0.75);
			if (uriType.equals("file")) {
				try {
					byte[] bytes = BitmapUtils.compressFileToBytes(uri, width,
							height);
					if (bytes != null && bytes.length != 0) {
						bitmap = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
						Logger.debug(TAG, "width="+bitmap.getWidth()+" height="+bitmap.getHeight());
					}
				} catch (OutOfMemoryError e) {
					bitmap = null;
					System.gc();
				}
			} else if (uriType.equals("http")) {
				// The synchronous download is allowed here because doInBackground runs off the
				// main thread.
				bitmap = imageLoader.loadImageSync(uri);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			onBitmapLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		protected void onBitmapLoaded(Bitmap bitmap) {
			progressBar.setVisibility(View.GONE);
			// A null result is also set, which clears the view.
			originalBitmap = bitmap;
			clipImageView.setImageBitmap(originalBitmap);
			if (originalBitmap != null) {
				rightButton.setEnabled(true);
				Log.d(TAG, "w=" + originalBitmap.getWidth() + " h="
						+ originalBitmap.getHeight());
			} else {
				// retry the load once before reporting failure
				if (retryCount < 1) {
					retryCount++;
					new LoadBitmapTask().execute();
				} else {
					ToastUtil toastUtil = new ToastUtil(
							CropImageActivity.this);
					toastUtil.show(R.string.download_pic_failed);
				}
			}

		}
	}

	class SaveCropTask extends AsyncTask<Void, Object, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			return saveCrop(params);
		}

		@Override
		protected void onPostExecute(Integer id) {
			onSaveFinished(id);
		}

		@Override
		protected void onPreExecute() {
			WaitDialog.showWaitDialog(CropImageActivity.this);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

		protected Integer saveCrop(Void... v) {
			// result is never changed from -1, and onSaveFinished does not read its argument.
			int result = -1;
			croppedBitmap = clipImageView.clip();
			
			
			// Makes sure the temp directory exists before the bitmap files are written.
			String userDirPath = FileUtils.getUserDirPath(context,
					"/xjkj/fo_tang_temp/");
			File userDir = new File(userDirPath);
			if (!userDir.exists()) {
				userDir.mkdirs();
			}
			
			
			Log.d(TAG, "mSaveOrgBitmap=" + saveOrgPath + " mCropSavedPath="+cropSavedPath);
			// The original bitmap is written only when the caller asked for it with save_org_path.
			if (saveOrgPath) {
				FileUtils.saveBitmapToFile(orgSavedPath, originalBitmap);
			}
			FileUtils.saveBitmapToFile(cropSavedPath, croppedBitmap);
			Log.d(TAG, "isUserCenter ="+userCenter);
			// user_center picks the photo API, otherwise the picture API; both read cropSavedPath,
			// so the file write above must come first.
			if (userCenter) {
				uploadUserCenterImage();
			} else {
				uploadImage();
			}
			return result;
		}

		protected void onSaveFinished(Integer result) {
			// Closes without waiting for the upload result and returns RESULT_OK with an intent
			// naming CreateFoTangActivity.
			WaitDialog.dismissWaitDialog();
			Intent intent = null;
			intent = new Intent(context, CreateFoTangActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
