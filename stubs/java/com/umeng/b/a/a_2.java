/* Stand-in for the Umeng SDK's logger (not served by any registry; obfuscated names): it writes to logcat. */
package com.umeng.b.a;

import android.util.Log;

public class a_2 {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
