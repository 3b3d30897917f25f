/*
 * Stores one timestamp in a private preferences file. The setter records the current time in whole
 * seconds since the epoch, and the getter reads it back, giving 0 when nothing has been stored
 * yet.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BookTimeStampStore {
    private static String TAG = BookTimeStampStore.class.getSimpleName();

    public static long getBookTimeStamp(Context context) {

        SharedPreferences sp = context.getSharedPreferences("BookTimeStamp", Context.MODE_PRIVATE);
        long BookTimeStamp = sp.getLong("BookTimeStamp", 0L);

        return BookTimeStamp;
    }


    public static void setBookTimeStamp(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BookTimeStamp", Context.MODE_PRIVATE).edit();
        long time = System.currentTimeMillis() / 1000;
        Logger.debug(TAG, "setTimeStamp time" + time);
        editor.putLong("BookTimeStamp", time);
        // commit writes synchronously, so the stored value is on disk before this method returns.
        editor.commit();
    }


}
