/*
 * Callback for two integer values, with the same signature as OnTwoIntChangedListener.
 */
package cc.qualevex.calendar.listener;

public interface OnTwoIntValuesListener {
	void onChanged(int value1, int value2);
}
