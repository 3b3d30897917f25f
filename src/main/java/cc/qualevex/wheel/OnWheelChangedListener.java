/*
 * WheelView calls this only when setCurrentItem actually moves the current index.
 */
package cc.qualevex.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
