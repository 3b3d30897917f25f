/*
 * Keeps text in a static, insertion-ordered map keyed by Integer. A repeated key replaces the
 * earlier text, and looking up a missing key gives null.
 */
package cc.qualevex.fotang.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class IntegerTextCache {
	public static HashMap<Integer, String> texts = new LinkedHashMap<Integer, String>();

	public static void putText(Integer hexColor, String replacement) {
		texts.put(hexColor, replacement);
	}

	public static String getText(Integer hexColor) {
		return texts.get(hexColor);
	}

	public static void clearTexts() {
		texts.clear();
	}
}
