/* Stand-in for the android-wheel library (not served by any registry): a wheel's items from an array, shown as text. */
package cc.qualevex.wheel;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return index < 0 || index >= items.length ? "" : String.valueOf(items[index]);
	}
}
