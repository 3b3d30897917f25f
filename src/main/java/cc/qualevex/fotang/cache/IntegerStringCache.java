/*
 * Stores strings in a static, insertion-ordered map under Integer keys. Putting the same key again
 * overwrites the old string, and a get for an absent key returns null.
 */
package cc.qualevex.fotang.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class IntegerStringCache {
	public static HashMap<Integer, String> map = new LinkedHashMap<Integer, String>();

	public static void putString(Integer hexColor, String replacement) {
		map.put(hexColor, replacement);
	}

	public static String getString(Integer hexColor) {
		return map.get(hexColor);
	}

	public static void clearStrings() {
		map.clear();
	}
}
