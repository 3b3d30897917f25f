// Stand-in for the android-wheel library's scroll listener (renamed into cc.qualevex.wheel by the app).
package cc.qualevex.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
