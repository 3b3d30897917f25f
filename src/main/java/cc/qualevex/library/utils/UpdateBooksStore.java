/*
 * Keeps one string in a private preferences file: setUpdateBooks overwrites it with a synchronous
 * commit, and getUpdateBooks returns it, or an empty string when nothing has been stored.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateBooksStore {
    private static String TAG = UpdateBooksStore.class.getSimpleName();

    public static String getUpdateBooks(Context context) {

        SharedPreferences sp = context.getSharedPreferences("updateBooks", Context.MODE_PRIVATE);
        String updateBooks = sp.getString("updateBooks", "");

        return updateBooks;
    }


    public static void setUpdateBooks(Context context, String bookIds) {
        SharedPreferences.Editor editor = context.getSharedPreferences("updateBooks", Context.MODE_PRIVATE).edit();

        editor.putString("updateBooks", bookIds);
        editor.commit();
    }


}
