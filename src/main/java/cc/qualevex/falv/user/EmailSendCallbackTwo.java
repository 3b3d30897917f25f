/*
 * Reports an email-sending result for RegisterByEmailActivity in the same way as EmailSendCallback
 * and EmailSendCallbackThree. A change made to one of the three is not picked up by the others.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailSendCallbackTwo implements UserResultCallback {
	final RegisterByEmailActivity activity;

	EmailSendCallbackTwo(RegisterByEmailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if (exception == null) {
			// modifyActivity must be set before a success reply arrives, since it is dereferenced
			// here without a check.
			activity.modifyActivity.finish();
			activity.finish();
			CommonUtils.showToastOnce(activity.context,R.string.send_email_success_text);
		} else {
			CommonUtils.showCenterToast(activity.context, exception.getText());
		}
	}
}
