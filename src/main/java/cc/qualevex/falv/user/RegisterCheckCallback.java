/*
 * Requires LoginActivitySecond's phone to be unregistered. If it is free, codeSender requests an
 * SMS code and SendSmsCallback handles the reply, which also carries nickname and password onward.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.MobileExistCallback;
import cc.qualevex.library.utils.CommonUtils;

class RegisterCheckCallback implements MobileExistCallback {

	final LoginActivitySecond activity;

	RegisterCheckCallback(LoginActivitySecond activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isExist) {
		if (isExist) {
			CommonUtils.showToastOnce(activity.context,R.string.already_register);
		} else {
			activity.codeSender.requestSmsVerify(activity.phone, new SendSmsCallback(this));
		}
	}
}
