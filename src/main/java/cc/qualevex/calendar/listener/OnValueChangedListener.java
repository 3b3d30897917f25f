package cc.qualevex.calendar.listener;

/**
 * Interface definition for a callback to be invoked when a value has been changed.
 */
public interface OnValueChangedListener {

	/**
	 * @param newVal The current value.
	 */
	void onChanged(int newVal);
}
