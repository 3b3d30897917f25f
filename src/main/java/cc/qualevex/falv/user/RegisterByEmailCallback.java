/*
 * Handles the result of an email registration from RegisterByEmailActivity. A returned user shows
 * a success toast, stores login type 1 through UserPrefs and opens SMSLoginActivity_1 with type
 * register_by_email. An exception alone shows its text.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class RegisterByEmailCallback implements UserResultCallback {
	final RegisterByEmailActivity activity;
	/**
	 * The email and password are kept from construction rather than read from the activity when
	 * the reply arrives, unlike most other callbacks here.
	 */
	final String email;
	final String password;

	RegisterByEmailCallback(RegisterByEmailActivity accountActivity, String email, String password){
		this.activity = accountActivity;
		this.email = email;
		this.password = password;
	}

	@Override
	public void onResult(UserEntity result, UserException userException) {
		Logger.debug(activity.tag, "register_by_email = aaaa" + result + ", " +
				"userException = " + userException);
		// A non-null result wins over a non-null exception. With both null, only the debug line is
		// logged.
		if (result != null) {
			CommonUtils.showToastOnce(activity.context, R.string.register_by_email_success);
			//保存登录类型
			UserPrefs.saveLoginType(activity.context, 1);
			Intent intent = new Intent();
			intent.putExtra("activity_type", "register_by_email");
			intent.putExtra("email", email);
			intent.putExtra("password",password);
			intent.setClass(activity.context, SMSLoginActivity_1.class);
			activity.startActivity(intent);
		} else if (userException != null) {
			CommonUtils.showCenterToast(activity.context, userException.getText());
		}
	}
}
