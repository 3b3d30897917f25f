package cc.qualevex.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The items of a wheel: the numbers from minValue to maxValue, each shown as a centred TextView.
 */
public class AbstractWheelAdapter {
	protected final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = 24;

	public AbstractWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}

	public void setTextSize(int size) {
		this.textSize = size;
	}

	protected void styleTextView(TextView view) {
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF333333);
	}

	/** The row of the item at index; an empty row outside the items. */
	public View getItem(int index, ViewGroup parent) {
		TextView view = new TextView(context);
		styleTextView(view);
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		return view;
	}
}
