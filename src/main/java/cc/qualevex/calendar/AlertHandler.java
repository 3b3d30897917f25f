/*
 * Replays the alert activity's ringtone: each message plays it, increments the shared counter and
 * posts another message five seconds later, until the counter reaches 5.
 */
package cc.qualevex.calendar;

import android.os.Handler;
import android.os.Message;

class AlertHandler extends Handler {
    final AlertActivity activity;

    AlertHandler(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.counter < 5) {
            this.activity.playRingtone();
            this.activity.counter += 1;
            sendEmptyMessageDelayed(0, 5000L);
        }
    }
}
