/*
 * Handles a RegisterByEmailActivity email request in the same way as EmailSendCallback. Success
 * finishes modifyActivity and the activity and then shows a toast; failure shows the exception
 * text.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailSendCallbackThree implements UserResultCallback {
	final RegisterByEmailActivity activity;

	EmailSendCallbackThree(RegisterByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if (exception == null) {
			// modifyActivity is finished before the activity itself, and the toast uses the
			// activity's context after both finish calls.
			activity.modifyActivity.finish();
			activity.finish();
			CommonUtils.showToastOnce(activity.context,R.string.send_email_success_text);
		} else {
			CommonUtils.showCenterToast(activity.context,exception.getText());
		}
	}
}
