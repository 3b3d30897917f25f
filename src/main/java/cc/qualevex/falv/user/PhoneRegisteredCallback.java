/*
 * Unlike the registration checks, this one needs the phone to be registered already. Only then is
 * a reset code requested through UserAccountApi, with PhoneCodeSendCallback handling the reply; an
 * unknown number shows a toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.MobileExistCallback;
import cc.qualevex.falvsdk.user.UserAccountApi;
import cc.qualevex.library.utils.CommonUtils;

class PhoneRegisteredCallback implements MobileExistCallback {

	final SMSLoginActivity_1 activity;

	PhoneRegisteredCallback(SMSLoginActivity_1 activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isExist) {
		if (isExist) {
			// A new UserAccountApi is built from the activity's context for each result.
			UserAccountApi api = new UserAccountApi(activity.context);
			api.requestMobileResetCode(activity.phone,new PhoneCodeSendCallback
					(this));
		} else {
			CommonUtils.showToastOnce(activity.context,R.string.this_phone_is_not_register);
		}
	}
}
