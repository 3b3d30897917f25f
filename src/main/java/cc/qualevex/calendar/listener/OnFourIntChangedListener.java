/*
 * Callback contract for reporting four integer values in one onChanged call.
 */
package cc.qualevex.calendar.listener;

public interface OnFourIntChangedListener {
	void onChanged(int value1, int value2, int value3, int value4);
}
