/*
 * Thin wrappers over `android.util.Log` that all check one private static switch before writing.
 * Since `enabled` is always true here, every call is logged.
 */
package cc.qualevex.library.utils;

import android.util.Log;

public class Logger {
	private static boolean enabled = true;

	public static void verbose(String tag, String msg) {
		if (enabled) {
			// The "" + msg concatenation turns a null message into the text "null" instead of
			// passing null to `Log`.
			Log.v(tag, "" + msg);
		}
	}
	

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, "" + msg);
		}
	}
	

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, "" + msg);
		}
	}
	

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, "" + msg);
		}
	}

	public static void warn(String tag, Throwable t) {
		if (enabled) {
			Log.w(tag, "", t);
		}
	}

	public static void warn(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.w(tag, "" + msg, t);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, "" + msg);
		}
	}

	public static void error(String tag, Throwable t) {
		if (enabled) {
			Log.e(tag, "", t);
		}
	}

	public static void error(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.e(tag, "" + msg, t);
		}
	}
}
