/*
 * Mirrors BindVerifyCallback for unbinding. A null exception opens SMSLoginActivity_2 for
 * ModifyVerifyActivity's phone with type unbind and the showEmail extra; an exception shows the
 * SMS-code failure toast.
 */
package cc.qualevex.falv.user;

import android.content.Intent;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.CommonUtils;

class UnbindVerifyCallback implements UserExceptionCallback {
	final ModifyVerifyActivity activity;

	UnbindVerifyCallback(ModifyVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(UserException exception) {
		if (exception == null) {
			// The activity_type value unbind is what separates this path from verifyPhone in
			// BindVerifyCallback. The failure toast also differs from the already-bound one shown
			// there.
			Intent intent = new Intent(activity.context, SMSLoginActivity_2.class);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("activity_type", "unbind");
			intent.putExtra("showEmail", "showEmail");
			activity.startActivity(intent);
		} else {
			CommonUtils.showToastOnce(activity.context,R.string.get_sms_code_failed);
		}
	}
}
