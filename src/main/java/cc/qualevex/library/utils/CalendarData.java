/*
 * Keeps a calendar data version number in private preferences and removes a database file and a
 * zip archive found in the app's databases folder. getCalendarVersion returns 0 until
 * setCalendarVersion has stored a value.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class CalendarData {
    private static String TAG = CalendarData.class.getSimpleName();
    public static int dataVersion = 20180101;
    public static String calendarDbName = "zangli.db";
    public static String calendarZipName = "falv.zip";

    public static int getCalendarVersion(Context context) {

        SharedPreferences sp = context.getSharedPreferences("calendar_verion_cache", Context.MODE_PRIVATE);
        int version = sp.getInt("calendar_verion", 0);

        return version;
    }


    public static void setCalendarVersion(Context context, int version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("calendar_verion_cache", Context.MODE_PRIVATE).edit();

        editor.putInt("calendar_verion", version);
        editor.commit();
    }


    public static void deleteOldVersions(Context context) {

        //删除老版本残留文件
        String cacheDir = context.getCacheDir().getPath();
        // Stripping these segments turns a cache path such as <app dir>/cache into the app data
        // directory, so both files are looked for under <app dir>/databases.
        cacheDir = cacheDir.replace("/files", "");
        cacheDir = cacheDir.replace("/cache", "");
        String calendarFolder = cacheDir + "/databases";
        String oldVersion = calendarFolder + "/" + calendarDbName;
        String oldVersionZip = calendarFolder + "/" + calendarZipName;
        Logger.debug(TAG, "deleteOldVersion  + deleteOldVersion");
        deleteFile(oldVersion);
        deleteFile(oldVersionZip);

    }

    /**
     * 删除指定文件
     *
     * @param file_path
     */
    public static void deleteFile(String file_path) {
        File file = new File(file_path);
        // Only an existing plain file is deleted; a missing path or a directory is left alone, and
        // the result of delete is ignored.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

}
