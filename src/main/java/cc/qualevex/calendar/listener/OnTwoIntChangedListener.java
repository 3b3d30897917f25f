/*
 * Callback contract for reporting two integer values in one onChanged call.
 */
package cc.qualevex.calendar.listener;

public interface OnTwoIntChangedListener {
	void onChanged(int value1, int value2);
}
