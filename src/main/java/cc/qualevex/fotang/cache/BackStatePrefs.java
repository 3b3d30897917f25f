/*
 * Reads and writes one integer under the key "state" in the private "back_state" preferences file.
 * The setter uses commit, which writes synchronously, so a getter called right after it sees the
 * new value.
 */
package cc.qualevex.fotang.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class BackStatePrefs {

    public static int getBackState(Context mContext) {
        SharedPreferences backStatePrefs = mContext.getSharedPreferences("back_state", Activity.MODE_PRIVATE);
        // Returns 0 when no state has been stored yet.
        return backStatePrefs.getInt("state", 0);
    }

    public static void setBackState(Context context, int state) {
        SharedPreferences backStatePrefs = context.getSharedPreferences("back_state", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = backStatePrefs.edit();
        editor.putInt("state", state);
        editor.commit();
    }
}
