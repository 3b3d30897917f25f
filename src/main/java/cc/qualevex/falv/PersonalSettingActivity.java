/*
 * Settings screen: it shows the app version, a push switch backed by shared preferences, rows that
 * open other screens, and a logout flow. The isLoad extra decides whether the logout button is
 * shown. logout opens a LogoutDialog and attaches ClearCacheListener and DismissDialogListener to
 * its two buttons. logoutUser calls LogoutApi, sets RESULT_OK and finishes this screen, and also
 * finishes the personal center through its static instance.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.view.LogoutDialog;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.LogoutApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.view.CircleImageView;

public class PersonalSettingActivity extends BaseActivity implements NetBroadcastReceiver.NetworkChangeListener  {

	public static final int REQUEST_CODE = 100;
	private static final String TAG = PersonalSettingActivity.class.getSimpleName();
	private CheckBox notificationCheckBox;
	private CircleImageView photoView;
	private TextView versionView;
	private TextView logoutButton;
	private PersonalCenterActivity personalCenterActivity;
	private Context context;
	LogoutDialog logoutDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_setting);
		context = this;
		initTitle();
		initViews();
		UserEntity user = UserPrefs.getUser(this);
		if (user != null) {
			// The version is shown only when a user is stored; otherwise current_version_tv keeps
			// its layout text.
			showVersion();
		}
	}
	
	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.user_setting);
	}
	
	private void initViews() {
		logoutButton = (TextView)findViewById(R.id.logout_btn);
		// Defaults to false when the extra is absent, so the logout button stays hidden unless the
		// caller reports a stored user.
		boolean isLoad = getIntent().getBooleanExtra("isLoad", false);
		if(!isLoad) {
			logoutButton.setVisibility(View.GONE);
		}
		notificationCheckBox = (CheckBox) findViewById(R.id.notification_cb);
		photoView = (CircleImageView)findViewById(R.id.photo_iv);
		versionView = (TextView)findViewById(R.id.current_version_tv);
		// push_enable is read from config_prefs with true as the default, so the switch starts on
		// until a value is saved; setting it before attaching PushSwitchListener keeps this
		// initial state from reaching the listener.
		notificationCheckBox.setChecked((Boolean) cc.qualevex.library.utils.SpUtil.getValue(this, "config_prefs", "push_enable", true));
		notificationCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
	}
	
	private void showVersion() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText(String.format(getString(R.string.current_version_format), info.versionName));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UserEntity user = UserPrefs.getUser(this);
		if (null == user) {
		}
	}
	
	public void logout(View v) {
		// The listeners are attached after show(): login_out_btn gets ClearCacheListener and
		// cancel_btn gets DismissDialogListener, both given this activity.
		logoutDialog = new LogoutDialog(context, R.style.ScheduleExitDialog);
		logoutDialog.show();
		logoutDialog.findViewById(R.id.login_out_btn).setOnClickListener(new ClearCacheListener(this));
		logoutDialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissDialogListener(this));
	}
	
	/**
	 * Sets RESULT_OK. The personal center is closed as well, so the user does not come
	 * back to a screen still showing the logged-out account.
	 */
	final void logoutUser() {
		LogoutApi logoutApi = new LogoutApi(this);
		logoutApi.logout(null);
		// Set before finish so the result reaches any activity that started this one for a result;
		// PersonalCenterActivity starts it with plain startActivity.
		setResult(RESULT_OK);
		if (PersonalCenterActivity.instance != null) {
			finish();
			PersonalCenterActivity.instance.finish();
		}
		finish();
	}
	
	public void onBackButtonClick(View view) {
		finish();
	}
	
	public void handleClick(View v) {
		Log.d(TAG, "handleClick");
		switch (v.getId()) {
		case R.id.notification_layout:
			// Toggling the checkbox from the row also fires PushSwitchListener, the same as a
			// direct tap on the box.
			notificationCheckBox.setChecked(!notificationCheckBox.isChecked());
			break;	
		case R.id.check_new_layout:
			startActivity(new Intent(PersonalSettingActivity.this, CheckVersionActivity.class));
			break;	
		case R.id.clear_cache:
			startActivity(new Intent(PersonalSettingActivity.this, CleanCacheActivity.class));
			break;	
		case R.id.about_us_tv:
			startActivity(new Intent(PersonalSettingActivity.this, AboutUsActivity.class));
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
		// RESULT_CANCELED is ignored.
		if (RESULT_CANCELED == resultCode)
			return;
		// Only results for REQUEST_CODE that are not cancelled close this screen.
		if (requestCode == REQUEST_CODE) {
			finish();
		}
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
