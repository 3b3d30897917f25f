/*
 * Stores the search tag list in a private SharedPreferences file and stamps it with the time it
 * was saved, in seconds. This lets callers compare the stamp with the current time to judge how
 * old the list is.
 */
package cc.qualevex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 搜索标签缓存
 */
public class SearchTagCache {

	private static String TAG = SearchTagCache.class.getSimpleName();
	
	//获取最近一次缓存的搜索描述列表
	public static String getSearchTagList(Context context) {
		SharedPreferences sp = context.getSharedPreferences("search_tag_cache", Context.MODE_PRIVATE);
		return sp.getString("search_tag_list", "");
	}
	
	//缓存搜索描述列表
	public static void saveSearchTagList(Context context, String tagList) {
		SharedPreferences sp = context.getSharedPreferences("search_tag_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("search_tag_list", tagList);
		// The list and the time are written in two separate commits, so a failure between them can
		// leave a new list with an old timestamp.
		editor.commit();
		
		//记录保存此数据时的时间
		saveSearchTagTime(context);
	}
	
	//获取最近一次保存SearchTagList时的时间（秒）
	public static long getSearchTagTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("search_tag_cache", Context.MODE_PRIVATE);
		// Returns 0 when nothing was ever saved, which is older than any real save time.
		return sp.getLong("search_tag_time", 0);
	}

	//缓存当前时间（秒）
	public static void saveSearchTagTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("search_tag_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Milliseconds divided by 1000 gives whole seconds, so 1,700,000,000,999 ms is stored as
		// 1,700,000,000.
		long time = System.currentTimeMillis() / 1000;
		editor.putLong("search_tag_time", time);
		editor.commit();
	}
}
