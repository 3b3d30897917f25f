/*
 * Stores one boolean flag in a private preferences file and reads it back as false when it was
 * never written.
 */
package cc.qualevex.library.widget;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPhotoPrefs {
	
	private static String logTag = UserPhotoPrefs.class.getSimpleName();
	
	public static Boolean isPhotoChanged(Context context) {
		return context.getSharedPreferences("user_photo", Context.MODE_PRIVATE)
				.getBoolean("is_change", false);
	}
	
	/**
	 * isChanged is unboxed by putBoolean, so it must not be null. commit writes synchronously
	 * before returning.
	 */
	public static void setPhotoChanged(Context context, Boolean isChanged) {
		SharedPreferences sp = context.getSharedPreferences("user_photo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("is_change", isChanged);
		editor.commit();
	}
}
