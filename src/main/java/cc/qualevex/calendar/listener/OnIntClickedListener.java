/*
 * Callback contract that passes a single integer position through onChanged.
 */
package cc.qualevex.calendar.listener;

public interface OnIntClickedListener {
	void onChanged(int position);
}
