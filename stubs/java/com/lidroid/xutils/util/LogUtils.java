// Stand-in for xUtils' LogUtils (com.lidroid.xutils, not served by any registry): writes to logcat.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void e(String msg, Throwable tr) {
		// The tag is fixed, unlike xUtils, which builds it from the caller.
		Log.e("xUtils", String.valueOf(msg), tr);
	}
}
