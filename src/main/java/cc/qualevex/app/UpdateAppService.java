/*
 * Downloads a new app package in the background and mirrors its progress in a single notification.
 * onStartCommand resets the cancel flag and the progress, shows 0% and starts
 * AppUpdateDownloadThread with the given url. updateHandler is bound to the main looper and is
 * what turns messages into notification updates, the install screen or a toast; its two ending
 * cases also stop the service.
 */
package cc.qualevex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * 下载新版本安装包：进度显示在通知栏，下载完成后打开安装界面。
 */
public class UpdateAppService extends Service {

	private static final int NOTIFICATION_ID = 0x7f;

	File apkFile;
	/** 置为 true 时下载线程停止并删掉未下完的文件。 */
	boolean cancelled;
	int progress;
	private String version;

	/**
	 * Message codes: 2 carries the finished File and opens the package installer for it, 3 carries
	 * an Integer percent for the notification, and 4 carries a String that is shown as a toast.
	 * Both 2 and 4 remove the notification first.
	 */
	final Handler updateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				getNotificationManager().cancel(NOTIFICATION_ID);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				stopSelf();
				break;
			case 3:
				showProgress((Integer) msg.obj);
				break;
			case 4:
				getNotificationManager().cancel(NOTIFICATION_ID);
				Toast.makeText(UpdateAppService.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				stopSelf();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without a "url" extra, starts nothing. START_NOT_STICKY keeps a
		// killed service from being restarted.
		if (intent != null && intent.getStringExtra("url") != null) {
			version = intent.getStringExtra("version");
			cancelled = false;
			progress = 0;
			showProgress(0);
			new AppUpdateDownloadThread(this, intent.getStringExtra("url")).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		cancelled = true;
		super.onDestroy();
	}

	/**
	 * The percent is drawn against a fixed maximum of 100, so 42 fills 42/100 of the bar. Each
	 * call replaces the notification held under NOTIFICATION_ID.
	 */
	private void showProgress(int percent) {
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("正在下载新版本 " + (version == null ? "" : version))
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.build();
		getNotificationManager().notify(NOTIFICATION_ID, notification);
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
