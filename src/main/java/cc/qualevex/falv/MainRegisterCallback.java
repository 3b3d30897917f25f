package cc.qualevex.falv;

import com.umeng.message.IUmengRegisterCallback;

class MainRegisterCallback implements IUmengRegisterCallback {

	final MainActivity activity;

	MainRegisterCallback(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Runs once push registration completes and hands off to logPushStatus.
	 */
	@Override
	public void onRegistered(java.lang.String s) {
		activity.logPushStatus();
	}
}
