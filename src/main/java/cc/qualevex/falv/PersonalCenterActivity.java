/*
 * Personal center screen: it shows the stored user's nickname and avatar and sends taps on its
 * rows to other screens. onCreate builds the image display options, sets the layout and finds the
 * views, then fills them if UserPrefs holds a user. onResume fills them again and requests the
 * system message count through ApiClient, with SystemMessageCountCallback and
 * PersonalErrorCallback receiving the reply. The static instance field lets
 * PersonalSettingActivity finish this screen after logout. The profile screen is opened with
 * startActivityForResult, and a result for that request that is not cancelled closes this screen.
 */
package cc.qualevex.falv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.DownloadInfo;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalCenterActivity extends BaseActivity implements NetBroadcastReceiver.NetworkChangeListener {

	/**
	 * Request code sent with the profile intent and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_PROFILE = 100;
	static final String TAG = PersonalCenterActivity.class.getSimpleName();
	/**
	 * Holds the most recently created instance, set in onCreate;
	 * PersonalSettingActivity.logoutUser finishes this screen through it.
	 */
	public static PersonalCenterActivity instance;
	
	private ImageLoader imageLoader = ImageLoader.getInstance(); 
	private DisplayImageOptions displayOptions;
	private CircleImageView photoView;
	private TextView nickNameView;
	private DownloadInfo downloadInfo;
	private TextView systemMessageCountView;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading, empty URI and failure all show photo_bg. With memory and disk caching off, each
		// displayImage call loads the avatar again, and RGB_565 uses 2 bytes per pixel instead of
		// 4.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_bg)
				.showImageForEmptyUri(R.drawable.photo_bg).showImageOnFail(R.drawable.photo_bg)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.personal_center);
		context = this;
		instance = this;
		initTitle();
		initViews();
		// Without a stored user the nickname and photo views keep their layout defaults.
		UserEntity user = UserPrefs.getUser(this);
		if (user != null) {
			Logger.debug(TAG, "user=" + user.toString());
			showUserInfo();
		}
	}
	
	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.personal_center);
	}
	
	private void initViews() {
		photoView = (CircleImageView)findViewById(R.id.photo_iv);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		systemMessageCountView = (TextView) findViewById(R.id.system_message_count);
	}
	
	/**
	 * Callers must check UserPrefs.getUser first, because getNick_name is called on its result
	 * directly; the avatar URL comes from UserPrefs.getAvatar, not from the user entity.
	 */
	private void showUserInfo() {
		UserEntity user = UserPrefs.getUser(this);
		nickNameView.setText(user.getNick_name());
		String photoUrl = UserPrefs.getAvatar(this);
		Logger.debug(TAG, "photo url=" + photoUrl);
		imageLoader.displayImage(photoUrl, photoView, displayOptions);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the front, so values changed in UserPrefs while
		// another screen was on top are shown again, and a new count request goes out each time.
		if (null != UserPrefs.getUser(this)) {
			showUserInfo();
			checkSystemNotification();
		}
	}
	
	public void onBackButtonClick(View view) {
		finish();
	}
	
	public void handleClick(View v) {
		Log.d(TAG, "handleClick");
		switch (v.getId()) {
		case R.id.photo_layout:
			Intent profile = new Intent(PersonalCenterActivity.this, UserProfileActivity.class);
			// Passes the entity from UserPrefs.getFalvUser under the userInfo key; the request
			// code lets onActivityResult close this screen when the result is not cancelled.
			profile.putExtra("userInfo", UserPrefs.getFalvUser(this));
			startActivityForResult(profile, REQUEST_CODE_PROFILE);
			break;
		case R.id.favorite_tv:
			startActivity(new Intent(PersonalCenterActivity.this, MyCollectedActivity.class));
			break;
		case R.id.offical_event:
			try {
				startActivity(new Intent());
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "no activity for official event");
			}
			break;	
		case R.id.user_setting:
			Intent intent = new Intent();
			intent.setClass(this, PersonalSettingActivity.class);
			// isLoad tells the settings screen whether a user is stored; PersonalSettingActivity
			// hides its logout button when it is false.
			intent.putExtra("isLoad", UserPrefs.getUser(this) != null);
			startActivity(intent);
			break;	
		case R.id.user_help:
			try {
				startActivity(new Intent());
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "no activity for help");
			}
			break;	
		case R.id.notification_layout:
			downloadInfo.setChecked(!downloadInfo.isChecked());
			break;	
		case R.id.check_new_layout:
			startActivity(new Intent(PersonalCenterActivity.this, CheckVersionActivity.class));
			break;		
		case R.id.about_us_tv:
			startActivity(new Intent(PersonalCenterActivity.this, AboutUsActivity.class));
			break;	
		case R.id.user_feedback_tv:
			new com.umeng.fb.FeedbackAgent(this).startFeedbackActivity();
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED leaves this screen open. Any other result from
		// the profile screen closes it.
		if (RESULT_CANCELED == resultCode)
			return;
		if (requestCode == REQUEST_CODE_PROFILE) {
			finish();
		}
	}
	
	private void checkSystemNotification() {
		// Assumes a stored user, which onResume checks before calling; the user id goes straight
		// into the query string, and both callbacks are given this activity.
		String userId = UserPrefs.getUser(this).getUser_id();
		String url = "https://api.vendor.example/v1/push_message_count?user_id=" + userId;
		Logger.debug(TAG, "checkSystemNotification userId" + userId);
		ApiClient httpClient = new ApiClient(context);
		httpClient.sendRequest(0, url,
				null,
				new SystemMessageCountCallback(this),
				new PersonalErrorCallback(this));
	}

	@Override
	public void onNetworkChanged() {
		// Only logs whether a network is available; no view changes.
		int netType = NetworkUtils.getNetworkType(this);
		if (netType == NetworkUtils.NETWORK_NONE)
			Log.d(TAG, "net error");
		else
			Log.d(TAG, "net ok");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
