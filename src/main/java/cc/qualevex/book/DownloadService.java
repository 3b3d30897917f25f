/*
 * Owns the app-wide DownloadManager in a static field guarded by the class lock.
 * getDownloadManager builds the manager on first use with the application context and starts this
 * service at that moment. destroyDownload stops the transfers, saves the records, drops the
 * manager and stops the service.
 */
package cc.qualevex.book;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Holds the one DownloadManager of the app. The service runs while downloads may be going on, so
 * the process is kept; when it ends, the records' states are written back to download.db.
 */
public class DownloadService extends Service {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		Context app = context.getApplicationContext();
		if (downloadManager == null) {
			downloadManager = new DownloadManager(app);
			// The service is started only when a new manager is built, so later calls don't start
			// it again.
			app.startService(new Intent(app, DownloadService.class));
		}
		return downloadManager;
	}

	/** Stops every transfer, saves the records and ends the service. */
	public static synchronized void destroyDownload(Context context) {
		if (downloadManager != null) {
			try {
				// Transfers are stopped before the backup, so the saved states are the stopped
				// ones. A DbException is logged, and the manager is still dropped.
				downloadManager.stopAllDownloads();
				downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			downloadManager = null;
		}
		Context app = context.getApplicationContext();
		app.stopService(new Intent(app, DownloadService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			try {
				downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}
}
