/*
 * Keeps an integer clear-cache flag under "clear_cache" in the "clear_cache_status" preferences,
 * opened with mode 0, and acts on it. clearCacheIfNeeded tears down downloads through
 * DownloadService only when the flag equals 1, then writes 0. The teardown therefore runs once
 * each time the flag is set to 1. Any other value, including the default 0 when unset, leaves
 * everything as it is.
 */
package cc.qualevex.book.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cc.qualevex.book.DownloadService;
import cc.qualevex.library.utils.Logger;

public class ClearCachePrefs {
    private static String TAG;

    static {
        TAG = ClearCachePrefs.class.getSimpleName();
    }

    public static int getClearCacheStatus(Context context) {
        return context.getSharedPreferences("clear_cache_status", 0).getInt("clear_cache", 0);
    }

    public static void setClearCacheStatus(Context context, int classify) {
        SharedPreferences.Editor edit = context.getSharedPreferences("clear_cache_status", 0).edit();
        edit.putInt("clear_cache", classify);
        edit.commit();
    }

    public static void destroyDownload(Context context) {
        DownloadService.destroyDownload(context);
        // Logs the download manager's info list as it is after the teardown.
        Logger.debug(TAG, "destoryDownload" + DownloadService.getDownloadManager(context).getDownloadInfoList());
    }

    public static void clearCacheIfNeeded(Context context) {
        if (getClearCacheStatus(context) == 1) {
            destroyDownload(context);
            // The flag is reset only after destroyDownload returns. If that call throws, the flag
            // stays 1 and the next call tries again.
            setClearCacheStatus(context, 0);
        }
    }
}
