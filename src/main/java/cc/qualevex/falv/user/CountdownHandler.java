/*
 * Runs a countdown on SMSLoginActivity_2's resendView by re-posting message 0x01 to itself every
 * second while countdownSeconds is above zero. The loop only starts once something posts the first
 * 0x01.
 */
package cc.qualevex.falv.user;

import android.os.Handler;
import android.os.Message;

import cc.qualevex.falv.R;

class CountdownHandler extends Handler {
	final SMSLoginActivity_2 activity;

	CountdownHandler(SMSLoginActivity_2 activity){
		this.activity = activity;
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 0x01:
				// Each tick disables the view, then decrements, then shows the value. Starting
				// from 60, the first text is 还剩59秒; at 1 the tick shows 还剩0秒, and the following
				// tick takes the else branch and re-enables the view.
				if (activity.countdownSeconds > 0) {
					activity.resendView.setEnabled(false);
					activity.countdownSeconds--;
					activity.resendView.setText("还剩" + activity.countdownSeconds
							+ "秒");
					sendEmptyMessageDelayed(0x01, 1000);
				}else{
					activity.resendView.setEnabled(true);
					// Clears any other queued 0x01 ticks. A fresh countdown needs countdownSeconds
					// reset and a new 0x01 posted.
					activity.countdownHandler.removeMessages(0x01);
					activity.resendView.setText
							(activity.getResources().getString(R.string
									.get_code_again));
				}
				break;
			default:
					break;
		}
	}
}
