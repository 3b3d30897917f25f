/*
 * Persists one selected-tags string in the private "select_tag_cache" preferences file, and
 * separately keeps a process-wide map of checked flags by position that lives only in memory. The
 * two stores are independent, so clearing one never touches the other.
 */
package cc.qualevex.group.tag;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SelectTagCache {
	private static String TAG = SelectTagCache.class.getSimpleName();

    /**
     * A LinkedHashMap, so iteration yields positions in first-insertion order, and putting an
     * existing position again keeps its slot.
     */
    public static HashMap<Integer,Boolean> checkedStates = new LinkedHashMap<>();

    public static String getSelectTagList(Context context){
        SharedPreferences sp = context.getSharedPreferences("select_tag_cache", context.MODE_PRIVATE);
        // Returns "" rather than null when nothing has been saved.
        return sp.getString("select_tag_list", "");
    }

    public static void saveSelectTagList(Context context, String selectTagList){
        SharedPreferences sp = context.getSharedPreferences("select_tag_cache", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("select_tag_list", selectTagList);
        // commit writes on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static void clearSelectTagList(Context context){
        SharedPreferences sp = context.getSharedPreferences("select_tag_cache", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void putChecked(Integer position, boolean checkState){
        checkedStates.put(position, checkState);
    }

    public static Boolean getChecked(Integer position){
        // Returns null for a position never put or already removed, so unboxing straight to
        // boolean would throw.
        return checkedStates.get(position);
    }

    public static void removeChecked(Integer position){
        checkedStates.remove(position);
    }

    public static void clearChecked(){
        checkedStates.clear();
    }
}
