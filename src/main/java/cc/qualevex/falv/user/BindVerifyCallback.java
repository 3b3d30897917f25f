/*
 * Handles a result for ModifyVerifyActivity. A null exception opens SMSLoginActivity_2 for the
 * activity's phone, and any exception shows the already-bound toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class BindVerifyCallback implements UserExceptionCallback {

	final ModifyVerifyActivity activity;

	BindVerifyCallback(ModifyVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(UserException exception) {
		if (exception == null) {
			// The phone is read from the activity when the result arrives, not when this callback
			// was created. The fixed activity_type "verifyPhone" and the showEmail extra are what
			// SMSLoginActivity_2 receives on this path.
			Intent intent = new Intent(activity.context, SMSLoginActivity_2.class);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("activity_type", "verifyPhone");
			intent.putExtra("showEmail", "showEmail");
			activity.startActivity(intent);
		} else {
			CommonUtils.showToastOnce(activity.context, R.string.already_bind_sms);
		}
	}
}
