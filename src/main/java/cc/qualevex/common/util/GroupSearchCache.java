/*
 * Keeps the group search history as one string in its own private SharedPreferences file. It can
 * be read, overwritten as a whole, or wiped.
 */
package cc.qualevex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GroupSearchCache {

	private static String TAG = GroupSearchCache.class.getSimpleName();

	public static String getGroupSearchHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences("group_search_cache", Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been saved or after a clear.
		return sp.getString("group_search_history", "");
	}

	public static void saveGroupSearchHistory(Context context, String strGroupList) {
		SharedPreferences sp = context.getSharedPreferences("group_search_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("group_search_history", strGroupList);
		// commit writes synchronously, so a read right after this sees the new value.
		editor.commit();
	}
	
	//清除群搜索历史
	public static void clearGroupSearchHistory(Context context){
		SharedPreferences sp = context.getSharedPreferences("group_search_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear wipes every key in the group_search_cache file, not just the history key.
		editor.clear();
		editor.commit();
	}

}
