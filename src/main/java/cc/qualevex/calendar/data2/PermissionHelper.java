package cc.qualevex.calendar.data2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The runtime check and request of the storage permission that the app's files under external
 * storage need. Before Android 6 it is granted at install, so nothing is asked.
 */
public class PermissionHelper {
	private static final int REQUEST_CODE = 1;
	private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/** True when the permission must still be asked for. */
	public static boolean shouldRequest(Context context) {
		return Build.VERSION.SDK_INT >= 23
				&& context.checkCallingOrSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED;
	}

	/** The same check under the name the login callbacks use. */
	public static boolean needsRequest(Context context) {
		return shouldRequest(context);
	}

	public static void request(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
		}
	}
}
