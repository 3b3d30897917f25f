/*
 * Finishes the bind-SMS step started by EmailCheckCallback. On success it passes activity type,
 * showEmail, phone, email and password from the originating SMSLoginActivity_1 to
 * SMSLoginActivity_2 and shows a sent toast; on failure it shows a failure toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailCodeSendCallback implements UserExceptionCallback {
	final EmailCheckCallback parent;

	EmailCodeSendCallback(EmailCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(UserException exception) {
		if (exception == null) {
			Intent intent = new Intent();
			// Every value is reached through parent.activity, so it is read when the reply
			// arrives. The new activity is started before the success toast is shown.
			intent.setClass(parent.activity.context, SMSLoginActivity_2.class);
			intent.putExtra("activity_type", parent.activity.activityType);
			intent.putExtra("showEmail", parent.activity.showEmail);
			intent.putExtra("phone", parent.activity.phone);
			intent.putExtra("email", parent.activity.email);
			intent.putExtra("password", parent.activity.password);
			parent.activity.startActivity(intent);
			CommonUtils.showToastOnce(parent.activity.context, R.string.send_sms_success);
		} else {
			CommonUtils.showToastOnce(parent.activity.context, R.string.get_sms_code_failed);
		}
	}
}
