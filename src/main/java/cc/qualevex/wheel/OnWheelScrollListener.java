/*
 * WheelView calls these on each touch down and on its up or cancel.
 */
package cc.qualevex.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
