/*
 * Deferred action built from a message handler, a message and a context. When run, it reports a
 * click on the message to the tracking service using the owner's application context. It then
 * shows the message's custom payload as a long toast in the stored context.
 */
package cc.qualevex.umeng;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class TrackClickToastRunnable implements Runnable {
    final CustomMessageHandler owner;
    final com.umeng.message.entity.UMessage message;
    final Context context;

    TrackClickToastRunnable(CustomMessageHandler owner, com.umeng.message.entity.UMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        UTrack.getInstance(owner.context.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
