/*
 * Handles the reply to a ResetByEmailActivity request. Success shows a sent toast, finishes the
 * activity and calls CommonUtils.ensureLoggedIn with its context; failure shows the exception text
 * centred.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class ResetEmailCallback implements UserExceptionCallback {

	final ResetByEmailActivity activity;

	ResetEmailCallback(ResetByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UserException exception) {
		if(exception==null) {
			CommonUtils.showToastOnce(activity.context,R.string.send_email_success);
			// ensureLoggedIn runs after finish() and uses the context of the activity that was
			// just finished.
			activity.finish();
			CommonUtils.ensureLoggedIn(activity.context);
		}else{
			CommonUtils.showCenterToast(activity.context,exception.getText());
		}

	}
}
