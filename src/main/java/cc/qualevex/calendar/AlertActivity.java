/*
 * Alert screen with no title bar that shows the intent's "message" extra and posts a matching
 * notification. While the activity is resumed a wake lock keeps the screen on; the lock is taken
 * in onResume and given up in onPause. The Back key is ignored, so the ok and cancel buttons are
 * the exits. Both cancel the notification and any pending message 0 on the handler before
 * finishing. playRingtone plays the default notification sound with a MediaPlayer that releases
 * itself.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.qualevex.library.utils.Logger;

public class AlertActivity extends Activity {

	private static final String TAG = AlertActivity.class.getSimpleName();
	/**
	 * A fixed id means each new alert replaces the previous notification instead of stacking, and
	 * ok or cancel can remove it.
	 */
	private static final int NOTIFICATION_ID = 101;

	/**
	 * Set only between onResume and onPause; null when this activity holds no lock.
	 */
	private PowerManager.WakeLock wakeLock;

	private Handler handler;
	int counter = 0;
	private NotificationManager notificationManager;

	/**
	 * The handler is built in the constructor with a reference to this activity, so it exists
	 * before onCreate posts to it.
	 */
	public AlertActivity() {
		handler = new AlertHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_activity);

		Intent intent = getIntent();
		String msg = intent.getStringExtra("message");

		TextView exitTitle = (TextView) findViewById(R.id.schedule_exit_content);
		exitTitle.setText(msg);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Message 0 is posted at once; onDestroy, ok and cancel all remove message 0 if it is
		// still pending.
		handler.sendEmptyMessage(0);
		sendNotification(msg);
	}

	/**
	 * Plays the default notification sound once on a new player. The player releases itself when
	 * playback completes; on any setup error it is released at once and the error is logged.
	 */
	final void playRingtone() {
		Logger.debug(TAG, "play()");
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// prepare is synchronous, so start only runs after the source is ready.
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		} catch (Exception e) {
			player.release();
			e.printStackTrace();
			Logger.debug(TAG, "play ringtone error " + e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
	}

	private void acquireWakeLock() {
		// The null check keeps repeated onResume calls from acquiring a second lock.
		if (wakeLock == null) {
			Logger.debug(TAG, "Acquiring wake lock");
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen at full brightness, and ACQUIRE_CAUSES_WAKEUP turns
			// the screen on when the lock is acquired. ON_AFTER_RELEASE lets the screen stay on a
			// little after release.
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Cleared so the next onResume creates and acquires a fresh lock.
			wakeLock = null;
		}
	}

	private void sendNotification(String message) {
		Logger.debug(TAG, "sendNotification()");

		int res_id = R.drawable.app_launcher;

		Bitmap icon = BitmapFactory.decodeResource(getResources(), res_id);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.app_launcher);
		builder.setContentTitle("新提醒");
		builder.setContentText(message);
		builder.setTicker("新提醒");
		builder.setAutoCancel(true);

		// Tapping the notification reopens this activity with the same message.
		Intent i = new Intent(this, AlertActivity.class);
		i.putExtra("message", message);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so it carries the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Back does nothing, which leaves ok and cancel as the only ways to close the alert.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.handler.removeMessages(0);
	}

	/**
	 * cancel and ok behave the same way: each drops the notification, removes pending message 0
	 * and finishes.
	 */
	public void cancel(View v) {
		notificationManager.cancel(NOTIFICATION_ID);
		this.handler.removeMessages(0);
		this.finish();
	}

	public void ok(View v) {
		notificationManager.cancel(NOTIFICATION_ID);
		this.handler.removeMessages(0);
		this.finish();
	}
}
