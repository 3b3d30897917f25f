/*
 * Saves the web view's text size choice as an int in its own private SharedPreferences file and
 * reads it back.
 */
package cc.qualevex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TextSizeCache {

	public static int getTextSize(Context context) {
		SharedPreferences sp = context.getSharedPreferences("webview_text_size_cache", Context.MODE_PRIVATE);
		// The default is 2 when no size has been saved yet.
		return sp.getInt("text_size", 2);
	}

	public static void saveTextSize(Context context, int size) {
		SharedPreferences sp = context.getSharedPreferences("webview_text_size_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("text_size", size);
		editor.commit();
	}
}
