/*
 * Static accessors for one integer stored under key "classify" in the "classify" SharedPreferences
 * file, opened with mode 0. Reads return 0 when nothing is stored, and writes use commit, which
 * saves synchronously.
 */
package cc.qualevex.book.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ClassifyPrefs {
    private static String TAG;

    static {
        TAG = ClassifyPrefs.class.getSimpleName();
    }

    public static int getClassify(Context context) {
        return context.getSharedPreferences("classify", 0).getInt("classify", 0);
    }

    public static void setClassify(Context context, int classify) {
        SharedPreferences.Editor edit = context.getSharedPreferences("classify", 0).edit();
        edit.putInt("classify", classify);
        edit.commit();
    }
}
