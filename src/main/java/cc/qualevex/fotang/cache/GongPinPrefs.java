/*
 * Keeps a 0/1 flag under "createNewGongPin" in the private "createGongPinUtils" preferences file.
 * Marking sets it to 1, clearing sets it to 0, and the check returns the stored value, or 0 if it
 * was never written.
 */
package cc.qualevex.fotang.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录创建供品是否创建
 */
public class GongPinPrefs {
	/**
	 * Reassigned from the given context on every call, so no method depends on an earlier call
	 * having set it.
	 */
	private static SharedPreferences prefs;

	/**
	 * 标记需要创建新的供品
	 */
	public static void markGongPinCreated(Context context) {
		prefs = context.getSharedPreferences("createGongPinUtils", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("createNewGongPin", 1);
		editor.commit();
	}

	/**
	 * 是否创建
	 */
	public static int isGongPinCreated(Context context) {
		prefs = context.getSharedPreferences("createGongPinUtils", Activity.MODE_PRIVATE);
		return prefs.getInt("createNewGongPin", 0);
	}


	/**
	 * 清除创建标记
	 */
	public static void clearGongPinCreated(Context context) {
		prefs = context.getSharedPreferences("createGongPinUtils", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("createNewGongPin", 0);
		editor.commit();
	}
}
