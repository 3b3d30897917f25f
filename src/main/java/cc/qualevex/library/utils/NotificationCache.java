/*
 * Keeps three unread-notification counters in the "notify_cache" `SharedPreferences` file: CSE,
 * system and reply. `saveNotifyCount` stores the counts from a `NotificationCount`. Each clear
 * method resets one counter to 0, and each getter reads one counter, defaulting to 0 and logging
 * the value. All writes use `commit`, so they finish before the method returns.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.qualevex.library.entity.NotificationCount;

public class NotificationCache {

    private static String TAG = NotificationCache.class.getSimpleName();

    /**
     * Only positive counts are written, so a zero in `count` leaves the stored value as it was.
     * For example, CSE=3, system=0 and reply=2 write 3 and 2 but keep the old system count. The
     * clear methods are the only way to get back to zero.
     */
    public static void saveNotifyCount(Context context, NotificationCount count)  {

        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = preferences.edit();
        if (count.getCSE() > 0)
            edit.putInt("notify_CSE_cache",  count.getCSE());
        if (count.getSystem() > 0)
            edit.putInt("notify_system_cache", count.getSystem());
        if (count.getReply() > 0)
            edit.putInt("notify_reply_cache", count.getReply());

        edit.commit();
    }

    public static void clearCseNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("notify_CSE_cache",0);
        edit.commit();
    }

    public static void clearSystemNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("notify_system_cache", 0);
        edit.commit();
    }

    public static void clearReplyNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("notify_reply_cache", 0);
        edit.commit();
    }


    public static int getCseNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        // Returns 0 when nothing was ever saved or after `clearCseNotify`.
        int count =  preferences.getInt("notify_CSE_cache",0);
        Logger.debug(TAG,"NotificationUtils getCSENotify" +  count );
        return count;

    }

    public static int getSystemNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        int count =  preferences.getInt("notify_system_cache",0);
        Logger.debug(TAG,"NotificationUtils getSystemNotify" + count);
        return count;
    }


    public static int getReplyNotify(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify_cache",
                Context.MODE_PRIVATE);
        int count =  preferences.getInt("notify_reply_cache",0);
        Logger.debug(TAG,"NotificationUtils getReplyNotify" + count);
        return count;
    }
}
