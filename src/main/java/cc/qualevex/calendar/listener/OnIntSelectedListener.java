/*
 * Callback contract that passes a single integer value through onChanged.
 */
package cc.qualevex.calendar.listener;

public interface OnIntSelectedListener {
	void onChanged(int value);
}
