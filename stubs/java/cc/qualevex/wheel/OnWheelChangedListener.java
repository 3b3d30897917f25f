/* Stand-in for the android-wheel library (not served by any registry): told when a wheel's current item changes. */
package cc.qualevex.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
