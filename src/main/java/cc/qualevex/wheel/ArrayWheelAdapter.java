/*
 * Reuses the numeric adapter with the range 0 to length-1, so the count equals the array length,
 * but reads each row's text from the array.
 */
package cc.qualevex.wheel;

import android.content.Context;

/**
 * The items of a wheel from an array, each shown as its text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, items.length - 1);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index < 0 || index >= items.length ? null : String.valueOf(items[index]);
	}
}
