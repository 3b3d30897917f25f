/*
 * Follows PhoneCheckCallback once codeSender replies. Success opens SMSLoginActivity_2 with
 * activity type, nickname and phone from LoginActivitySecond; failure shows a failure toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class SendSmsResultCallback implements UserResultCallback {

	final PhoneCheckCallback parent;

	SendSmsResultCallback(PhoneCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if (exception == null) {
			// Unlike SendSmsCallback, this path passes no password and shows no success toast, so
			// the screen opened here receives only these three extras.
			Intent intent = new Intent();
			intent.setClass(parent.activity.context, SMSLoginActivity_2.class);
			intent.putExtra("activity_type", parent.activity.activityType);
			intent.putExtra("nickname",parent.activity.nickname);
			intent.putExtra("phone",parent.activity.phone);
			parent.activity.startActivity(intent);
		} else if (exception != null) {
			CommonUtils.showToastOnce(parent.activity.context, R.string.get_sms_code_failed);
		}
	}
}
