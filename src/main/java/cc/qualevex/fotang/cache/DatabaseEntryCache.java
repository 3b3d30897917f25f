/*
 * Maps int positions to TempleEntity objects in a static, insertion-ordered map. putEntry and
 * replaceEntry both overwrite whatever is already stored at that position.
 */
package cc.qualevex.fotang.cache;

import cc.qualevex.fotang.database.TempleEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DatabaseEntryCache {
	public static HashMap<Integer, TempleEntity> entries = new LinkedHashMap<Integer, TempleEntity>();

	public static void putEntry(TempleEntity entry, int position) {
		entries.put(position, entry);
	}

	public static void replaceEntry(TempleEntity entry, int position) {
		entries.put(position, entry);
	}

	public static void clearEntries() {
		entries.clear();
	}

	/**
	 * Returns null when no entry exists for the position.
	 */
	public static TempleEntity getEntry(int position) {
		TempleEntity result = entries.get(position);
		if (result == null) {
			return null;
		} else {
			return result;
		}
	}
}
