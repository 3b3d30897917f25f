/*
 * Holds six bead drawable ids and maps the keys "1" to "6" onto six Chinese direction names: down,
 * east, north, west, south and up.
 */
package cc.qualevex.destiny.util;

import cc.qualevex.destiny.R;

import java.util.HashMap;

public class BeadResources {

	public static final int[] beadIds = { R.drawable.bead_1, R.drawable.bead_2,
			R.drawable.bead_3, R.drawable.bead_4, R.drawable.bead_5,
			R.drawable.bead_6 };

	/**
	 * Builds a new map on each call; any other key, including null, returns null.
	 */
	public final static String directionName(String key) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("1", "下");
		hashmap.put("2", "东");
		hashmap.put("3", "北");
		hashmap.put("4", "西");
		hashmap.put("5", "南");
		hashmap.put("6", "上");
		return hashmap.get(key);
	}

}
