/*
 * Does no work of its own: it refuses binding by returning null and only logs each start, and
 * START_STICKY asks the system to restart it after it is killed, possibly with a null intent.
 */
package cc.qualevex.umeng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cc.qualevex.library.utils.Logger;

/**
 * The service that push topics "appName:startService" and "appName:stopService" start and stop.
 */
public class NotificationService extends Service {

	private static final String TAG = NotificationService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug(TAG, "onStartCommand startId=" + startId);
		return START_STICKY;
	}
}
