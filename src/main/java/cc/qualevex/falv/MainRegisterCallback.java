/*
 * Push registration callback that calls MainActivity.logPushStatus once registration completes.
 * The registration id passed in is not used.
 */
package cc.qualevex.falv;

import com.umeng.message.IUmengRegisterCallback;

class MainRegisterCallback implements IUmengRegisterCallback {

	final MainActivity activity;

	MainRegisterCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(java.lang.String registrationId) {
		activity.logPushStatus();
	}
}
