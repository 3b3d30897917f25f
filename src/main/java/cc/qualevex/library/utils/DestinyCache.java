/*
 * Stores one integer in its own private preferences file; reading it before any write gives -1,
 * and commit writes synchronously on the calling thread.
 */
package cc.qualevex.library.utils;

import android.content.Context;

/**
 * 缘分页本地数据的版本号，存在 SharedPreferences 里，没存过时为 -1。
 */
public class DestinyCache {

	private static final String PREFS_NAME = "destiny_cache";
	private static final String KEY_VERSION = "cache_version";

	public static int getCacheVersion(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(KEY_VERSION, -1);
	}

	public static void setCacheVersion(Context context, int version) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(KEY_VERSION, version).commit();
	}
}
