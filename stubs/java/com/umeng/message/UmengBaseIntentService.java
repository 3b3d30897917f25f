/*
 * Stand-in for the Umeng push SDK's message service (not served by any registry): each start
 * intent is one push message, handed to onMessage(Context, Intent) on the service's worker thread.
 * A message with a title or text shows as a notification.
 */
package com.umeng.message;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public abstract class UmengBaseIntentService extends IntentService {

	private static int shown;

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	/** Called with each push message; the extra "body" holds its JSON. */
	protected void onMessage(Context context, Intent intent) {
		try {
			UMessage message = new UMessage(new JSONObject(intent.getStringExtra("body")));
			if (message.title.isEmpty() && message.text.isEmpty()) {
				return;
			}
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.stat_notify_chat)
					.setContentTitle(message.title)
					.setContentText(message.text)
					.setAutoCancel(true)
					.build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(++shown, notification);
		} catch (Exception e) {
			Log.e("UmengBaseIntentService", String.valueOf(e.getMessage()));
		}
	}
}
