/*
 * Acts on an existence check for SMSLoginActivity_1's phone. An unused number gets a bind SMS
 * requested for the stored user's id, with EmailCodeSendCallback handling the reply; a used number
 * shows a toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.BindApi;
import cc.qualevex.falvsdk.user.MobileExistCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailCheckCallback implements MobileExistCallback {

	final SMSLoginActivity_1 activity;

	EmailCheckCallback(SMSLoginActivity_1 activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isExist) {
		// isExist is a Boolean, so a null value throws when it is unboxed here. The user id is
		// read from UserPrefs at the moment the result arrives.
		if (!isExist) {
			BindApi api = new BindApi(activity.context);
			api.requestBindMobileSms(activity.phone, UserPrefs.getUser(activity.context).getUser_id(), new EmailCodeSendCallback(this));
		} else {
			CommonUtils.showToastOnce(activity.context, R.string.already_register);
		}
	}
}
