/*
 * Keeps the last banner response as one string in a private SharedPreferences file named
 * advice_cache, under the key advice_list. Each method opens the file itself from the given
 * Context, so the methods need no setup and can be called in any order.
 */
package cc.qualevex.news.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class AdviceCache {

    private static String TAG = AdviceCache.class.getSimpleName();

    /**
     * 读取广告图片
     */
    public static String getAdvice(Context context) {
        SharedPreferences settings = context.getSharedPreferences("advice_cache", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved yet or after clearAdvice.
        return settings.getString("advice_list", "");
    }

    /**
     * 保存广告图片
     */
    public static void saveAdvice(Context context, String adviceList) {
        SharedPreferences settings = context.getSharedPreferences("advice_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("advice_list", adviceList);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void clearAdvice(Context context) {
        SharedPreferences settings = context.getSharedPreferences("advice_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in the file, not only advice_list.
        editor.clear();
        editor.commit();
    }

}
