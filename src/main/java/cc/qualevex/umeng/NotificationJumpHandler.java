/*
 * Handler on the local-notification edit screen. Messages with what 1 or 2 open
 * LocalNotificationActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an
 * existing instance, and then finish the edit screen; other codes are ignored.
 */
package cc.qualevex.umeng;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NotificationJumpHandler extends Handler {
    final AddOrUpdateLocalNotificationActivity activity;

    NotificationJumpHandler(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
        case 2:
            Intent intent = new Intent(activity.context, LocalNotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.context.startActivity(intent);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
