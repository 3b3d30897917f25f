/*
 * Requires LoginActivitySecond's phone to be unregistered. An existing number shows a toast; a new
 * one has codeSender request an SMS code, with SendSmsResultCallback handling the reply.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.MobileExistCallback;
import cc.qualevex.library.utils.CommonUtils;

class PhoneCheckCallback implements MobileExistCallback {

	final LoginActivitySecond activity;

	PhoneCheckCallback(LoginActivitySecond activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isExist) {
		if (isExist) {
			CommonUtils.showToastOnce(activity.context, R.string.already_register);
		} else {
			activity.codeSender.requestSmsVerify(activity.phone,new SendSmsResultCallback(this));
		}
	}
}
