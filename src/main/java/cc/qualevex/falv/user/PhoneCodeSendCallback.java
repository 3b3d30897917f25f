/*
 * Handles the reset-code request made by PhoneRegisteredCallback. On success it opens
 * SMSLoginActivity_2 with SMSLoginActivity_1's activity type and phone and shows a sent toast; on
 * failure it shows a failure toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class PhoneCodeSendCallback implements UserExceptionCallback {
	final PhoneRegisteredCallback parent;

	PhoneCodeSendCallback(PhoneRegisteredCallback parent){this.parent = parent;}

	@Override
	public void onResult(UserException exception) {
		if (exception == null) {
			// The intent takes parent.activity itself as its Context, while the toasts use its
			// context field. No email or password is passed on this path.
			Intent intent = new Intent(parent.activity, SMSLoginActivity_2.class);
			intent.putExtra("activity_type", parent.activity.activityType);
			intent.putExtra("phone", parent.activity.phone);
			parent.activity.startActivity(intent);
			CommonUtils.showToastOnce(parent.activity.context,R.string.send_sms_success);
		}else {
			CommonUtils.showToastOnce(parent.activity.context,R.string.get_sms_code_failed);
		}
	}
}
