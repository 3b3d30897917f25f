/*
 * Static accessors for one course-name string stored under key "course_name" in the "course_name"
 * preferences file. Reads return an empty string when nothing is stored, and setCourseName saves
 * synchronously with commit.
 */
package cc.qualevex.book.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CourseNamePrefs {
    private static String TAG;

    static {
        TAG = CourseNamePrefs.class.getSimpleName();
    }

    public static String getCourseName(Context context) {
        return context.getSharedPreferences("course_name", 0).getString("course_name", "");
    }

    public static void setCourseName(Context context, String name) {
        SharedPreferences.Editor edit = context.getSharedPreferences("course_name", 0).edit();
        edit.putString("course_name", name);
        edit.commit();
    }
}
