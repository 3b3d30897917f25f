/*
 * Keeps a fixed list of five offering types, each an id with a display name, built once by the
 * static block when OfferingItem is first used and read through getItems.
 */
package cc.qualevex.library.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显宗供品的类型，相当于密宗的 PicConstants.GongPinItem。
 */
public class OfferingRegistry {

	public static final class OfferingItem {
		/**
		 * 顺序与 XianZongGongPinActivity 里 typeUrls 的顺序一致：花瓶、水杯、香炉、水果、烛台。
		 */
		private static final List<OfferingItem> ITEMS = new ArrayList<OfferingItem>();

		static {
			// Ids rise by one from 2, so an item's list index is its id minus 2.
			ITEMS.add(new OfferingItem(2, "花瓶"));
			ITEMS.add(new OfferingItem(3, "水杯"));
			ITEMS.add(new OfferingItem(4, "香炉"));
			ITEMS.add(new OfferingItem(5, "水果"));
			ITEMS.add(new OfferingItem(6, "烛台"));
		}

		public int id;
		public String name;

		public OfferingItem(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public static List<OfferingItem> getItems() {
			return ITEMS;
		}
	}
}
