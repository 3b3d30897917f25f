/*
 * Stores and reads single `SharedPreferences` values of type Integer, Boolean, String, Float or
 * Long. It picks the typed editor or getter from the runtime class's simple name, and
 * `clearPreferences` empties a whole file.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {


    public static final String TAG = "SPUtil";


    public static void putValue(Context ctx,String spName, String key, Object object) {

        // The value must be non-null, because `getClass` is called on it. For example, passing 5
        // gives "Integer", so `putInt` is used.
        String type = object.getClass().getSimpleName();

        Logger.debug(TAG, "spName=" + spName);
        Logger.debug(TAG,"type=" + type);
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        // `commit` runs even for an unsupported type, such as `Double`, in which case nothing is
        // written.
        editor.commit();
    }

    /**
     * The default both supplies the fallback and chooses the type, so it must be non-null and of
     * the same type as the stored value. Otherwise `SharedPreferences` throws
     * `ClassCastException`.
     */
    public static Object getValue(Context ctx,String spName, String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);

        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        // Reached only for unsupported default types. The caller then gets null and has to cast
        // the result itself for every other type.
        return null;
    }

    public static void clearPreferences(Context ctx, String spName){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
