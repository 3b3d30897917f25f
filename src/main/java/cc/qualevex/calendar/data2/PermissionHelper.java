/*
 * Checks and requests external-storage write permission at run time. On API levels below 23 it
 * reports nothing to ask and requests nothing, because the permission is granted at install there.
 */
package cc.qualevex.calendar.data2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks at run time for the permission that the app's files need: it keeps downloads, backups and
 * pictures under external storage (/xjkj/...). Before Android 6.0 it is granted at install, and
 * nothing is asked.
 */
public class PermissionHelper {

	static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	static final int REQUEST_CODE = 1001;

	/**
	 * True when a permission of PERMISSIONS is not granted yet.
	 */
	public static boolean shouldRequest(Context context) {
		// API 23 (Android 6.0) introduced run-time permissions, along with checkSelfPermission and
		// requestPermissions.
		if (Build.VERSION.SDK_INT < 23) {
			return false;
		}
		for (String permission : PERMISSIONS) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same answer as shouldRequest.
	 */
	public static boolean needsRequest(Context context) {
		return shouldRequest(context);
	}

	/**
	 * Shows the system's prompt for PERMISSIONS over the activity.
	 */
	public static void request(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			// The answer comes back to the activity's onRequestPermissionsResult with
			// REQUEST_CODE.
			activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
		}
	}
}
