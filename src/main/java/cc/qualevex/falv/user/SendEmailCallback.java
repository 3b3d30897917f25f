/*
 * On a successful email request from ModifyVerifyActivity, finishes that activity and shows a sent
 * toast. On failure it shows the SMS-code failure string rather than the exception's own text.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class SendEmailCallback implements UserResultCallback {
	final ModifyVerifyActivity activity;

	SendEmailCallback(ModifyVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if (exception == null) {
			// Success is decided by the exception alone; the returned user is ignored.
			activity.finish();
			CommonUtils.showToastOnce(activity.context,R.string.send_email_success_text);
		}else {
			CommonUtils.showToastOnce(activity.context,R.string.get_sms_code_failed);
		}
	}
}
