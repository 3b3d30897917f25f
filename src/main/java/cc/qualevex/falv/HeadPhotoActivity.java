/*
 * Displays the current user's avatar and lets the user replace it with a cropped picture from the
 * album or the camera. The right button opens a choice dialog whose clicks are handled by
 * HeadPhotoDialogListener. onActivityResult sends the picked file to CropImageActivity with a
 * target of the photo directory plus the user id plus ".png", and an OK crop result closes this
 * screen. cameraUri is saved in the instance state because the camera result may be delivered to a
 * recreated activity. A receiver for "photo_change_state" is registered in onStart and
 * unregistered in onDestroy.
 */
package cc.qualevex.falv;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.UriUtils;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;

/**
 * 用户头像界面
 */
public class HeadPhotoActivity extends BaseActivity {
	/**
	 * Unlike the album and crop codes, this one is visible outside this class.
	 */
	public static final int REQUEST_CAMERA = 103;

	private static final int REQUEST_ALBUM = 101;
	private static final int REQUEST_CROP = 102;

	Button backButton;
	ImageView headPhotoView;
	TextView titleView;
	Button rightButton;
	Context context;
	Uri cameraUri;
	private UserEntity currentUser;
	private String croppedPath;
	private String savedPhotoPath;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headphoto_layout);
		context = this;
		// Restores the URI that onSaveInstanceState stored, because the camera branch calls
		// cameraUri.getPath().
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		}
		currentUser = UserPrefs.getUser(this);

		bitmapUtils = new BitmapUtils(context);
		refreshHeadPhoto();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	/**
	 * Views are looked up again on every call. Since it also runs from onResume, the avatar is
	 * redrawn each time the screen returns, for example after the crop screen.
	 */
	private void refreshHeadPhoto() {
		backButton = (Button) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_tv);
		rightButton = (Button) findViewById(R.id.right_btn);
		headPhotoView = (ImageView) findViewById(R.id.headphoto_img);

		titleView.setText("头像");
		rightButton.setText("更改");
		rightButton.setVisibility(View.VISIBLE);
		AvatarLoader.displayUserAvatar(this, currentUser, headPhotoView);

	}

	public void onBackButtonClick(View v) {
		// Leaving through the back button always reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		finish();

	}

	public void handleRightButton(View v) {

		showPhotoSourceDialog();

	}

	private void showPhotoSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(R.array.select_album, new HeadPhotoDialogListener(this));

		AlertDialog albumAlert = builder.create();
		albumAlert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any non-OK result, whether from the picker, the camera or the crop screen, ends handling
		// with nothing changed.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			if (requestCode == REQUEST_ALBUM) {

				Uri uri = data.getData();
				if (uri == null) {
					return;
				}
				// The content URI is resolved to a file path because the crop screen is told the
				// input is of type "file".
				String picturePath = UriUtils.getPath(context, uri);
				Logger.debug("uri", uri.toString());
				Logger.debug("picturePath=", picturePath);
				String basedir = FileUtils.getUserDirPath(context, "/xjkj/photo/");
				File croppedDir = new File(basedir);
				if (!croppedDir.exists()) {
					croppedDir.mkdirs();
				}
				// This branch reads the user from prefs again, while the camera branch uses
				// currentUser loaded in onCreate.
				UserEntity entity = UserPrefs.getUser(this);
				if (entity == null) {
					return;
				} else {

					// For user id 42 the target is basedir + "42.png". Both branches use this one
					// path per user.
					croppedPath = basedir + entity.getUser_id() + ".png";
				}
				// The crop box size comes from dimension resources, converted to pixels for the
				// current screen.
				int headPictureWidth = getResources().getDimensionPixelSize(
						R.dimen.photo_width);
				int headPictureHeight = getResources().getDimensionPixelSize(
						R.dimen.photo_height);

				Intent photoIntent = new Intent();
				// The crop screen is addressed by explicit package and class name strings rather
				// than a class reference.
				photoIntent.setClassName("cc.qualevex.falv", "cc.qualevex.fotang.CropImageActivity");
				photoIntent.putExtra("uri", picturePath);
				photoIntent.putExtra("uri_type", "file");
				photoIntent.putExtra("crop_saved_path", croppedPath);
				photoIntent.putExtra("save_org_path", false);
				photoIntent.putExtra("user_center", true);
				// 裁剪框的宽和高
				photoIntent.putExtra("crop_width", headPictureWidth);
				photoIntent.putExtra("crop_height", headPictureHeight);
				startActivityForResult(photoIntent, REQUEST_CROP);
			} else if (requestCode == REQUEST_CAMERA) {
				// cameraUri must be non-null here. It is restored in onCreate when the activity
				// was recreated while the camera was open.
				String picturePath = cameraUri.getPath();
				String basedir = FileUtils.getUserDirPath(context, "/xjkj/photo/");
				File croppedDir = new File(basedir);
				if (!croppedDir.exists()) {
					croppedDir.mkdirs();
				}

				if (currentUser == null) {
					return;
				}
				int headPictureWidth = getResources().getDimensionPixelSize(
						R.dimen.photo_width);
				int headPictureHeight = getResources().getDimensionPixelSize(
						R.dimen.photo_height);
				Intent newIntent = new Intent();
				newIntent.putExtra("crop_width", headPictureWidth);
				newIntent.putExtra("crop_height", headPictureHeight);
				croppedPath = basedir + currentUser.getUser_id() + ".png";
				newIntent.setClassName("cc.qualevex.falv",
						"cc.qualevex.fotang.CropImageActivity");
				newIntent.putExtra("uri", picturePath);
				newIntent.putExtra("uri_type", "file");
				newIntent.putExtra("crop_saved_path", croppedPath);
				newIntent.putExtra("save_org_path", false);
				newIntent.putExtra("user_center", true);
				startActivityForResult(newIntent, REQUEST_CROP);
			}
			// Only an OK REQUEST_CROP result closes the screen.
			if (requestCode == REQUEST_CROP) {
				finish();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("photo_change_state");
		context.registerReceiver(photoChangeReceiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(photoChangeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Tag_UserInfo", "onResume()");
		refreshHeadPhoto();
	}

	/**
	 * The receiver reacts to "photo_change_state" broadcasts and delegates to
	 * PhotoChangeReceiver4, which holds this activity.
	 */
	public BroadcastReceiver photoChangeReceiver = new PhotoChangeReceiver4(
			this);
}
