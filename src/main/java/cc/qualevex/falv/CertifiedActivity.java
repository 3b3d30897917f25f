/*
 * Shows the user's progress toward account certification and lets them fix unmet conditions and
 * submit an application. onCreate binds the views, then loadCertInfo shows the loading overlay and
 * requests the user's cert record. Once userCert holds that record, refreshCertState draws each
 * condition row (avatar, phone, email and three counts) and decides which rows and the apply text
 * respond to taps. Tapping the phone or email row opens ModifyVerifyActivity in bind, unbind or
 * verify mode, tapping the avatar row offers a photo source, and picked or captured photos are
 * forwarded to a crop screen. onResume reloads the record each time the screen comes back to the
 * foreground, so changes made in those screens show up.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.beans.UserCert;
import cc.qualevex.falv.user.ModifyVerifyActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.UriUtils;
import cc.qualevex.view.CircleImageView;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class CertifiedActivity extends BaseActivity implements OnClickListener {
	private static final String logTag = CertifiedActivity.class
			.getSimpleName();
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; a pick or
	 * take-photo result leads on to a crop request under REQUEST_CROP_IMAGE.
	 */
	private static final int REQUEST_PICK_IMAGE = 101;
	private static final int REQUEST_CROP_IMAGE = 102;
	public static final int REQUEST_TAKE_PHOTO = 103;

	TextView certHeadText, bindPhoneText, certPhoneText, certEmailText,
			bindEmailText, fansText, fansNumber, tieziText, tieziNumber,
			normalTieziText, normalTieziNumber, titleText, applyText;
	LinearLayout certHead, certPhone, certEmail, applyLayout, mainLayout;

	RadioButton headCheck, phoneCheck, emailCheck, fansCheck, tieziCheck,
			normalTieziCheck;
	CircleImageView headImage;

	private View loadingLayout, errorLayout;
	private ImageView refreshBtn;
	Context context;

	private BitmapUtils bitmapUtils;

	private ApiClient apiClient;
	private UserEntity currentUser;
	/**
	 * Cert record read by refreshCertState and by the phone and email clicks; it must be set
	 * before either runs, since both dereference it with no null check.
	 */
	UserCert userCert;
	/**
	 * Camera output location; it is saved in onSaveInstanceState and restored in onCreate so the
	 * take-photo result can still read its path if the activity was recreated while the camera was
	 * open.
	 */
	Uri photoUri;
	/**
	 * Crop target, rebuilt on each pick or capture as the photo directory plus the user id plus
	 * .png, so each user's avatar file is overwritten rather than accumulated.
	 */
	private String photoPath;
	boolean autoLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_layout);

		apiClient = new ApiClient(this);
		context = this;
		// A fresh start has no saved bundle, so photoUri stays null at this point.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		bitmapUtils = new BitmapUtils(context);
		// This snapshot is used for the request URLs, the avatar and the take-photo path; onClick
		// and the pick-image branch reread UserPrefs instead.
		currentUser = UserPrefs.getUser(context);

		// Views must be bound first: initLoadingViews, setupTitle and loadCertInfo (through
		// setLoadingState and mainLayout) all touch them.
		initViews();
		initLoadingViews();
		setupTitle();

		// onResume also runs after onCreate and calls loadCertInfo too, so opening the screen
		// issues two loads.
		loadCertInfo();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	private void initViews() {

		certHeadText = (TextView) findViewById(R.id.cert_head_tv);
		certHead = (LinearLayout) findViewById(R.id.cert_head);

		certPhoneText = (TextView) findViewById(R.id.cert_phone_tv);
		bindPhoneText = (TextView) findViewById(R.id.bind_phone);
		phoneCheck = (RadioButton) findViewById(R.id.cert_phone_right);
		certPhone = (LinearLayout) findViewById(R.id.cert_phone);

		certEmailText = (TextView) findViewById(R.id.cert_email_tv);
		bindEmailText = (TextView) findViewById(R.id.bind_email);
		emailCheck = (RadioButton) findViewById(R.id.cert_email_right);
		certEmail = (LinearLayout) findViewById(R.id.cert_email);

		fansText = (TextView) findViewById(R.id.cert_fans_tv);
		fansCheck = (RadioButton) findViewById(R.id.cert_fans_right);
		fansNumber = (TextView) findViewById(R.id.cert_fans_number);

		tieziText = (TextView) findViewById(R.id.cert_tiezi_tv);
		tieziCheck = (RadioButton) findViewById(R.id.cert_tiezi_right);
		tieziNumber = (TextView) findViewById(R.id.cert_tiezi_number);

		normalTieziText = (TextView) findViewById(R.id.cert_normal_tiezi_tv);
		normalTieziCheck = (RadioButton) findViewById(R.id.cert_normal_tiezi_right);
		normalTieziNumber = (TextView) findViewById(R.id.cert_normal_tiezi_number);

		headImage = (CircleImageView) findViewById(R.id.cert_head_img);
		headCheck = (RadioButton) findViewById(R.id.cert_head_right);

		applyLayout = (LinearLayout) findViewById(R.id.cert_apply);
		titleText = (TextView) findViewById(R.id.title_tv);
		applyText = (TextView) findViewById(R.id.apply_tv);

		// Only the error state in setLoadingState hides this content, and only the next loading
		// state shows it again.
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		// Just these three rows and the apply text report clicks; refreshCertState and the apply
		// click toggle their clickability to decide which ones respond.
		certHead.setOnClickListener(this);
		certPhone.setOnClickListener(this);
		certEmail.setOnClickListener(this);
		applyText.setOnClickListener(this);
	}

	/**
	 * Works in two regimes keyed on cert_ok. When it is 1, every condition is drawn as met and
	 * only the apply text is enabled, unless is_apply is 1, in which case apply reads awaiting
	 * review in gray and the three editable rows are locked. Otherwise apply stays disabled and
	 * each condition is drawn from its own status: 1 means met (dark label, checked box), while
	 * anything else leaves it unchecked and shows the current value, with unverified or unbound
	 * markers for phone and email.
	 */
	final void refreshCertState() {
		if (userCert.getCert_ok() == 1) {
			certHeadText.setTextColor(getResources().getColor(
					R.color.black303030));
			// The avatar counts as provided when the tx condition has a current value; otherwise
			// the default placeholder image is shown.
			if (userCert.getCondition().getTx().getCurrent() != null) {
				AvatarLoader.displayUserAvatar(this, currentUser, headImage);
				headCheck.setChecked(true);
			} else {
				headImage.setImageResource(R.drawable.user_defult_photo);
			}

			if (userCert.getCondition().getSj().getCurrent() != null) {
				bindPhoneText.setText(userCert.getCondition().getSj()
						.getCurrent());
				phoneCheck.setChecked(true);
				certPhoneText.setTextColor(getResources().getColor(
						R.color.black303030));
			}
			if (userCert.getCondition().getYx().getCurrent() != null) {
				bindEmailText.setText(userCert.getCondition().getYx()
						.getCurrent());
				certEmailText.setTextColor(getResources().getColor(
						R.color.black303030));
				emailCheck.setChecked(true);
			}
			fansText.setTextColor(getResources()
					.getColor(R.color.black303030));
			fansCheck.setChecked(true);
			tieziText.setTextColor(getResources()
					.getColor(R.color.black303030));
			tieziCheck.setChecked(true);
			normalTieziText.setTextColor(getResources().getColor(
					R.color.black303030));
			normalTieziCheck.setChecked(true);
			applyText.setTextColor(getResources().getColor(
					R.color.applyff8800));
			applyText.setClickable(true);
			// An application already on file overrides the clickable state set just above.
			if (userCert.getIs_apply()==1) {
				applyText.setText("等待审核");
				applyText.setTextColor(getResources().getColor(R.color.grayb3b3b3));
				applyText.setClickable(false);
				certHead.setClickable(false);
				certPhone.setClickable(false);
				certEmail.setClickable(false);
			}else {
				applyText.setClickable(true);
			}
		} else {
			applyText.setClickable(false);

			// A met avatar condition leaves the row's clickability unchanged; an unmet one makes
			// it clickable so a photo can be uploaded.
			if (userCert.getCondition().getTx().getStatus() == 1) {
				certHeadText.setTextColor(getResources().getColor(
						R.color.black303030));
				if (userCert.getCondition().getTx().getCurrent() != null) {
					AvatarLoader.displayUserAvatar(this, currentUser, headImage);
					headCheck.setChecked(true);
				}
			} else {
				certHead.setClickable(true);
			}
			// Three phone cases: bound and verified shows the number checked, bound but unverified
			// appends the unverified marker in gray, and no number shows the not-bound marker and
			// unlocks the row.
			if (userCert.getCondition().getSj().getCurrent() != null) {
				if (userCert.getCondition().getSj().getStatus() == 1) {
					bindPhoneText.setText(userCert.getCondition().getSj()
							.getCurrent());
					phoneCheck.setChecked(true);
					certPhoneText.setTextColor(getResources().getColor(
							R.color.black303030));

				} else {
					bindPhoneText.setText(userCert.getCondition().getSj()
							.getCurrent() + "(未验证)");
					bindPhoneText.setTextColor(getResources().getColor(
							R.color.grayb3b3b3));
					certPhoneText.setTextColor(getResources().getColor(
							R.color.grayb3b3b3));
					phoneCheck.setChecked(false);

				}
			} else {
				bindPhoneText.setText("(未绑定)");
				certPhone.setClickable(true);
			}
			// Email follows the same three cases as phone.
			if (userCert.getCondition().getYx().getCurrent() != null) {
				if (userCert.getCondition().getYx().getStatus() == 1) {
					bindEmailText.setText(userCert.getCondition().getYx()
							.getCurrent());
					certEmailText.setTextColor(getResources().getColor(
							R.color.black303030));
					emailCheck.setChecked(true);

				} else {
					bindEmailText.setText(userCert.getCondition().getYx()
							.getCurrent() + "(未验证)");
					bindEmailText.setTextColor(getResources().getColor(
							R.color.grayb3b3b3));
					certEmailText.setTextColor(getResources().getColor(
							R.color.grayb3b3b3));
					emailCheck.setChecked(false);
				}
			} else {
				bindEmailText.setText("(未绑定)");
				certEmail.setClickable(true);
			}
			// For the three count conditions, met ones are checked and unmet ones show the current
			// count from the record instead.
			if (userCert.getCondition().getFs().getStatus() == 1) {
				fansText.setTextColor(getResources().getColor(
						R.color.black303030));
				fansCheck.setChecked(true);
			} else {
				fansNumber.setText(userCert.getCondition().getFs().getCurrent());
			}
			if (userCert.getCondition().getJh().getStatus() == 1) {
				tieziText.setTextColor(getResources().getColor(
						R.color.black303030));
				tieziCheck.setChecked(true);
			} else {
				tieziNumber.setText(userCert.getCondition().getJh().getCurrent());
			}
			if (userCert.getCondition().getFt().getStatus() == 1) {
				normalTieziText.setTextColor(getResources().getColor(
						R.color.black303030));
				normalTieziCheck.setChecked(true);
			} else {
				normalTieziNumber.setText(userCert.getCondition().getFt()
						.getCurrent());
			}
		}
	}

	/**
	 * The user id is appended to the path, so currentUser must be non-null; the response and error
	 * listeners both receive this activity.
	 */
	final void loadCertInfo() {
		setLoadingState(true, false);
		String requestURL = "https://api.lawapp.example/ucenter/v1/user_cert/"
				+ currentUser.getUser_id();
		apiClient.sendRequest(0, requestURL, null,
				new CertifiedResponseListener(this), new CertifiedErrorListener(
						this));
	}

	private void setupTitle() {
		titleText.setText("申请认证用户");
		// applyLayout starts unclickable; submission goes through applyText, which initViews wires
		// and refreshCertState enables.
		applyLayout.setClickable(false);
	}

	private String cachedName;

	@Override
	public void onClick(View v) {
		Intent intent;
		// Reread from UserPrefs on each click rather than taken from currentUser, so the mode
		// chosen below follows the stored user.
		UserEntity entity = UserPrefs.getUser(context);

		switch (v.getId()) {
		case R.id.cert_head:
			showPhotoPickerDialog();
			break;
		case R.id.cert_phone:
			// A mobile number that is null or not exactly 11 characters counts as unbound, so a
			// 10-digit value opens the bind flow; an 11-character one opens unbind if
			// mobile_verified is 1 and verify otherwise. The number passed along comes from the
			// cert record, not from the user entity.
			if (entity.getMobile() == null
					|| entity.getMobile().length() != 11) {
				pendingIntent = new Intent(context, ModifyVerifyActivity.class);
				pendingIntent.putExtra("activity_type", "bindPhone");
				pendingIntent.putExtra("phone", userCert.getCondition().getSj()
						.getCurrent());
				startActivity(pendingIntent);
			} else {
				if (entity.getMobile_verified() == 1) {
					intent = new Intent(context, ModifyVerifyActivity.class);
					intent.putExtra("activity_type", "unbindPhone");
					intent.putExtra("phone", userCert.getCondition().getSj()
							.getCurrent());
					startActivity(intent);
				} else {
					intent = new Intent(context, ModifyVerifyActivity.class);
					intent.putExtra("activity_type", "verifyPhone");
					intent.putExtra("phone", userCert.getCondition().getSj()
							.getCurrent());
					startActivity(intent);
				}
			}
			break;
		case R.id.cert_email:
			if (entity.getEmail() == null || entity.getEmail().length() < 5) {
				intent = new Intent(context, ModifyVerifyActivity.class);
				intent.putExtra("activity_type", "bindEmail");
				intent.putExtra("email", userCert.getCondition().getYx()
						.getCurrent());
				startActivity(intent);
			} else {
				if (entity.getEmail_verified() == 1) {
					intent = new Intent(this, ModifyVerifyActivity.class);
					intent.putExtra("activity_type", "unbindEmail");
					intent.putExtra("email", userCert.getCondition().getYx()
							.getCurrent().toString());
					startActivity(intent);
				} else {
					intent = new Intent(context, ModifyVerifyActivity.class);
					intent.putExtra("activity_type", "verifyEmail");
					intent.putExtra("email", userCert.getCondition().getYx()
							.getCurrent().toString());
					startActivity(intent);
				}
			}
			break;
		case R.id.apply_tv:
			// The UI is locked right after sending, without waiting for the response, so the apply
			// text cannot be pressed twice.
			applyCertification();
			applyText.setText("等待审核");
			applyText.setTextColor(getResources().getColor(R.color.grayb3b3b3));
			applyLayout.setClickable(false);
			applyText.setClickable(false);
			certHead.setClickable(false);
			certPhone.setClickable(false);
			certEmail.setClickable(false);
		default:
			break;
		}
	}

	private void applyCertification() {
		// No request goes out with an empty session token; the signed request uses the same URL as
		// the load, with request type 1 instead of 0, and carries the token.
		String access_token = currentUser.getSession_token();
		if (access_token.length() != 0) {
			// 发起认证请求
			String requestURL = "https://api.lawapp.example/ucenter/v1/user_cert/"
					+ currentUser.getUser_id();
			apiClient.sendSignedRequest(1, requestURL, null,
					access_token, new CertifiedReviewResponseListener(this),
					new CertifiedEmptyErrorListener(this));
		}
	}

	public void onBackButtonClick(View v) {
		// Reports cancellation to any caller that started this screen for a result.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private void showPhotoPickerDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		// Items come from the select_album array, and the listener receives this activity so it
		// can act on the chosen item.
		dialog.setItems(R.array.select_album, new CertifiedPhotoPickerListener(
				this));
		dialog.create().show();
	}

	private Intent pendingIntent;
	private String pendingTag;
	private boolean isPhotoPicked;
	private boolean isSubmitting;
	private boolean isRefreshing;
	private boolean isEditing;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		String picturePath;
		// Non-OK results are ignored, and a crop result matches neither branch; the reload in
		// onResume redraws the avatar when this screen returns.
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImage;
			if (requestCode == REQUEST_PICK_IMAGE) {
				selectedImage = data.getData();
				if (selectedImage != null) {
					// The content Uri is resolved to a file path because the crop screen is told,
					// through uri_type, that its source is a file.
					picturePath = UriUtils.getPath(context, selectedImage);
					Logger.debug("uri", selectedImage.toString());
					Logger.debug("picturePath=", picturePath);

					String photoDir = FileUtils.getUserDirPath(context,
							"/xjkj/photo/");
					File dir = new File(photoDir);
					// Creates the photo directory on first use so the crop screen can write
					// photoPath into it.
					if (!dir.exists()) {
						dir.mkdirs();
					}
					UserEntity user = UserPrefs.getUser(this);
					if (user == null) {
						Log.e(logTag, "user was null");
					} else {
						photoPath = photoDir + user.getUser_id() + ".png";
						int cropWidth = getResources().getDimensionPixelSize(
								R.dimen.photo_width);
						int cropHeight = getResources().getDimensionPixelSize(
								R.dimen.photo_height);
						Log.d(logTag, "width=" + cropWidth + " height="
								+ cropHeight);
						Intent intent = new Intent();
						// The crop screen is addressed by explicit package and class name and is
						// given the save path and an output size taken from the photo dimension
						// resources.
						intent.setClassName("cc.qualevex.falv",
								"cc.qualevex.fotang.CropImageActivity");
						intent.putExtra("uri", picturePath);
						intent.putExtra("uri_type", "file");
						intent.putExtra("crop_saved_path", photoPath);
						intent.putExtra("save_org_path", false);
						intent.putExtra("user_center", true);
						intent.putExtra("crop_width", cropWidth);
						intent.putExtra("crop_height", cropHeight);
						startActivityForResult(intent, REQUEST_CROP_IMAGE);
					}
				}
			} else if (requestCode == REQUEST_TAKE_PHOTO) {
				// Relies on photoUri having been restored from saved state if the activity was
				// recreated during capture.
				picturePath = photoUri.getPath();
				String photoDir = FileUtils.getUserDirPath(context,
						"/xjkj/photo/");
				File dir = new File(photoDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Log.e(logTag, "user was null" + currentUser);
				if (currentUser == null) {
					Log.e(logTag, "user was null");
				} else {
					photoPath = photoDir + currentUser.getUser_id() + ".png";
					int cropWidth = getResources().getDimensionPixelSize(
							R.dimen.photo_width);
					int cropHeight = getResources().getDimensionPixelSize(
							R.dimen.photo_height);
					Intent intent = new Intent();
					intent.putExtra("crop_width", cropWidth);
					intent.putExtra("crop_height", cropHeight);
					intent.setClassName("cc.qualevex.falv",
							"cc.qualevex.fotang.CropImageActivity");
					intent.putExtra("uri", picturePath);
					intent.putExtra("uri_type", "file");
					intent.putExtra("crop_saved_path", photoPath);
					intent.putExtra("save_org_path", false);
					intent.putExtra("user_center", true);
					startActivityForResult(intent, REQUEST_CROP_IMAGE);
				}
			}
		}
	}

	private void initLoadingViews() {
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		Logger.debug(logTag, "initListView showLoadingOrError ");
		refreshBtn = (ImageView) findViewById(R.id.error_text);
		refreshBtn.setOnClickListener(new CertifiedRefreshClickListener(this));
	}

	/**
	 * Error wins if both flags are set and also hides the main content; loading keeps the content
	 * visible under the overlay; with neither flag both overlays are hidden but mainLayout is left
	 * as it was, so after an error the content stays hidden until the next loading call.
	 */
	public void setLoadingState(boolean loading, boolean error) {
		if (error) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
		} else if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(logTag, "UserProfileActivity getUserInfo");
		Log.d("Tag_UserInfo", "onResume()");


		// Runs on every return to the foreground, including right after onCreate and after the
		// bind, verify and crop screens.
		loadCertInfo();
		// Uses the currentUser captured in onCreate, not a fresh copy from UserPrefs.
		AvatarLoader.displayUserAvatar(this, currentUser, headImage);
	}

}
