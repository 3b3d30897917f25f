/*
 * On a successful email request from RegisterByEmailActivity, closes both that activity and its
 * modifyActivity and shows a sent toast. Otherwise it shows the exception text in a centred toast.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class EmailSendCallback implements UserResultCallback {
	final RegisterByEmailActivity activity;

	EmailSendCallback(RegisterByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if(exception == null) {
			// Only the exception decides success here; result is never read, so a null result with
			// no exception still counts as sent.
			activity.modifyActivity.finish();
			activity.finish();
			CommonUtils.showToastOnce(activity.context,R.string.send_email_success_text);
		}else{
			CommonUtils.showCenterToast(activity.context,exception.getText());
		}
	}
}
