/*
 * Stores the logged-in user in the private falv_user preferences. The login answer and the profile
 * are kept as JSON strings and parsed back with Gson on each read. The avatar URL and the login
 * type are kept as plain strings. Every write is committed at once, and clear removes all of it
 * for logout.
 */
package cc.qualevex.falvsdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;

/**
 * The logged-in user as the SDK keeps it: the login answer (UserEntity), the profile (FalvEntity),
 * the avatar URL and the login type (0 phone, 1 email). getUser is null when nobody is logged in.
 */
public class UserPrefs {
    private static final String PREFS_NAME = "falv_user";
    private static final String KEY_USER = "user";
    private static final String KEY_FALV_USER = "falv_user";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * Every access reopens the same named file, so all methods share one store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // commit writes to disk on the calling thread before returning.
        prefs(context).edit().putString(key, value).commit();
    }

    public static UserEntity getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // null means no login answer was ever saved, or it was cleared.
        return json == null ? null : new Gson().fromJson(json, UserEntity.class);
    }

    public static void saveUser(Context context, UserEntity user) {
        saveUserJson(context, new Gson().toJson(user));
    }

    /** Keeps the whole login answer; getUser reads it back. */
    public static void saveUserJson(Context context, String json) {
        put(context, KEY_USER, json);
    }

    public static FalvEntity getFalvUser(Context context) {
        String json = prefs(context).getString(KEY_FALV_USER, null);
        return json == null ? null : new Gson().fromJson(json, FalvEntity.class);
    }

    public static void saveFalvUser(Context context, FalvEntity falvUser) {
        // getFalvUser parses the stored text with Gson, so FalvEntity.toString must give JSON that
        // parses back to a FalvEntity.
        saveFalvUserJson(context, falvUser.toString());
    }

    public static void saveFalvUserJson(Context context, String json) {
        put(context, KEY_FALV_USER, json);
    }

    /** The avatar URL, "" when none was saved. */
    public static String getAvatar(Context context) {
        return prefs(context).getString(KEY_AVATAR, "");
    }

    public static void saveAvatar(Context context, String url) {
        put(context, KEY_AVATAR, url);
    }

    /** "0" phone, "1" email, "" when none was saved. */
    public static String getLoginType(Context context) {
        return prefs(context).getString(KEY_LOGIN_TYPE, "");
    }

    public static void saveLoginType(Context context, int type) {
        // Stored as text, so type 1 reads back as "1" from getLoginType.
        put(context, KEY_LOGIN_TYPE, String.valueOf(type));
    }

    /** Forgets the user, profile, avatar and login type (logout). */
    public static void clear(Context context) {
        // Clearing the whole file removes all four keys in one commit.
        prefs(context).edit().clear().commit();
    }
}
