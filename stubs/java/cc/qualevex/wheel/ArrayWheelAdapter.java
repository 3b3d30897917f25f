// Stand-in for the android-wheel library's adapter over an array of items.
package cc.qualevex.wheel;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, items.length - 1);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
