/*
 * Runs the countdown used by showToastOnce: each tick shows the shared toast again. The finish
 * cancels it and clears the toast and last resource id, so the same message can show again.
 */
package cc.qualevex.library.utils;

import android.os.CountDownTimer;

final class ToastTimer2 extends CountDownTimer {

	ToastTimer2(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (CommonUtils.toast != null)
			CommonUtils.toast.show();
	}

	@Override
	public void onFinish() {
		if (CommonUtils.toast != null)
			CommonUtils.toast.cancel();
		CommonUtils.toast = null;
		CommonUtils.lastToastResId = -1;
	}

}
