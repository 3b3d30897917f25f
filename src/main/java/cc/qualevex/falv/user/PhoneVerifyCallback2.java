/*
 * On a reply with no exception, sends the user from SMSLoginActivity_1 to SMSLoginActivity_2 with
 * activity type, phone, email and password, then shows an SMS-sent toast. Any exception shows a
 * not-verified toast instead.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class PhoneVerifyCallback2 implements UserResultCallback {

	final SMSLoginActivity_1 activity;

	PhoneVerifyCallback2(SMSLoginActivity_1 activity){
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		// result is not read, so success depends only on the exception being null. The else-if
		// test is true whenever it is reached, so one of the two branches runs for every reply.
		if (exception == null) {
			Intent intent = new Intent();
			intent.setClass(activity.context, SMSLoginActivity_2.class);
			intent.putExtra("activity_type",activity.activityType);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("email", activity.email);
			intent.putExtra("password", activity.password);
			activity.startActivity(intent);
			CommonUtils.showToastOnce(activity.context,R.string.send_sms_success);
		} else if (exception != null) {
			CommonUtils.showToastOnce(activity.context,R.string.this_phone_is_not_verify);
		}
	}
}
