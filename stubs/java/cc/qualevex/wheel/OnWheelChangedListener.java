// Stand-in for the android-wheel library's change listener (renamed into cc.qualevex.wheel by the app).
package cc.qualevex.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
