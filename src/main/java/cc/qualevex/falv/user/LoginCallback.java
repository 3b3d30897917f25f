/*
 * Completes a login started from LoginActivityMain. An exception shows its text. Otherwise a
 * returned user triggers a success toast, a permission request when PermissionHelper says one is
 * needed, and the start of UserService. The activity then either returns to its caller with result
 * code 666 or opens MainActivity, depending on finishAfterLogin.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.falv.MainActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FlagHolder;
import cc.qualevex.user.UserService;

class LoginCallback implements UserResultCallback {
	final LoginActivityMain activity;

	LoginCallback(LoginActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UserEntity result, UserException exception) {
		if (exception != null) {
			CommonUtils.showCenterToast(activity.context, exception.getText());
		} else {
			// With both exception and result null, nothing happens and the screen stays as it was.
			if (result != null) {
				CommonUtils.showToastOnce(activity.context,
						R.string.login_success);
				if (PermissionHelper.needsRequest(activity.context)) {
					PermissionHelper.request(activity);
				}
				//启动个人账户服务
				Intent userIntent = new Intent(activity.context, UserService.class);
				activity.context.startService(userIntent);

				if (activity.finishAfterLogin) {
					FlagHolder.setFlag(true);
					// The caller receives 666 with the activity's own starting intent as the
					// result data. FlagHolder's flag is set before this, and finish() comes last.
					activity.setResult(666, activity.getIntent());
					activity.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(activity.context, MainActivity.class);
					intent.putExtra("activity_type", "login_by_phone");
					activity.startActivity(intent);
				}
			}
		}
	}
}
