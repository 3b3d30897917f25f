/*
 * Callback for six integer values, with the same signature as OnSixIntChangedListener.
 */
package cc.qualevex.calendar.listener;

public interface OnSixIntValuesListener {
	void onChanged(int value1, int value2, int value3, int value4, int value5, int value6);
}
