/*
 * Holds a numeric range and the display settings for a wheel's rows. WheelView asks it for the
 * count and calls itemView for each visible index; itemView styles a new TextView and appends the
 * label to the item's text.
 */
package cc.qualevex.wheel;

import android.content.Context;
import android.widget.TextView;

/**
 * The items of a wheel: the numbers from min to max, with a text size, a label after each item and
 * a settable upper bound.
 */
public class AbstractWheelAdapter {
	protected Context context;
	private int minValue;
	private int maxValue;
	private int textSize = 18;
	private String label = "";

	public AbstractWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// The range is inclusive: min 1 and max 10 give 10 items, and index 0 reads "1".
		// setMaxValue changes this count at once.
		return maxValue - minValue + 1;
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	protected void styleTextView(TextView view) {
		view.setTextSize(textSize);
		view.setGravity(android.view.Gravity.CENTER);
	}

	/** The view of one row: the item's text and the label. */
	TextView itemView(int index) {
		TextView view = new TextView(context);
		styleTextView(view);
		CharSequence text = getItemText(index);
		// An index outside the range, such as the blank rows WheelView asks for around the first
		// and last item, gets an empty row without the label.
		view.setText(text == null ? "" : text + label);
		return view;
	}
}
