/*
 * Follows RegisterCheckCallback once codeSender replies. A null exception logs a debug line and
 * opens SMSLoginActivity_2 with activity type, phone, nickname and password from
 * LoginActivitySecond, then shows a sent toast. An exception shows a failure toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class SendSmsCallback implements UserResultCallback {
	final RegisterCheckCallback parent;
	SendSmsCallback(RegisterCheckCallback parent){this.parent = parent;}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		// result is not read. The else-if is only reached with a non-null exception, so one of the
		// two branches always runs.
		if(exception == null){
			Logger.debug(parent.activity.TAG, "send sms 成功");
			Intent intent = new Intent();
			intent.setClass(parent.activity.context, SMSLoginActivity_2.class);
			intent.putExtra("activity_type", parent.activity.activityType);
			intent.putExtra("phone", parent.activity.phone);
			intent.putExtra("nickname", parent.activity.nickname);
			intent.putExtra("password", parent.activity.password);
			parent.activity.startActivity(intent);
			CommonUtils.showToastOnce(parent.activity.context,R.string.send_sms_success);
		}else if(exception != null){
			CommonUtils.showToastOnce(parent.activity.context,R.string.get_sms_code_failed);
		}
	}
}
