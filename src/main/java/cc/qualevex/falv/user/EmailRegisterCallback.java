/*
 * Handles the outcome of an email registration started from LoginActivitySecond. A returned user
 * leads on to SMSLoginActivity_1 with type register_by_email and the activity's email and
 * password.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailRegisterCallback implements UserResultCallback {

	final LoginActivitySecond loginActivitySecond;

	EmailRegisterCallback(LoginActivitySecond loginActivitySecond) {
		this.loginActivitySecond = loginActivitySecond;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		// Success is judged by a non-null result, not by the exception. When both are null nothing
		// happens at all, and when both are set the exception is ignored.
		if (result != null) {
			CommonUtils.showToastOnce(loginActivitySecond.context,R.string.register_by_email_success);
			Intent intent = new Intent();
			intent.setClass(loginActivitySecond.context,SMSLoginActivity_1.class);
			intent.putExtra("activity_type", "register_by_email");
			intent.putExtra("email", loginActivitySecond.email);
			intent.putExtra("password",loginActivitySecond.password);
			loginActivitySecond.startActivity(intent);
		} else if (exception != null) {
			CommonUtils.showCenterToast(loginActivitySecond.context, exception.getText());
		}
	}
}
