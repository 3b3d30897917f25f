/*
 * Holds one process-wide static map from `Integer` keys to `Boolean` flags. Any code can read it
 * or replace it through the getter and setter.
 */
package cc.qualevex.library.utils;

import java.util.HashMap;

public class BooleanMapHolder {

        public static HashMap<Integer,Boolean> map = new HashMap<Integer, Boolean>();

    public static HashMap<Integer, Boolean> getMap() {
        return map;
    }

    public static void setMap(HashMap<Integer, Boolean> map) {
        // Swaps the reference itself, so code still holding the old map keeps seeing the old
        // contents.
        BooleanMapHolder.map = map;
    }
}
