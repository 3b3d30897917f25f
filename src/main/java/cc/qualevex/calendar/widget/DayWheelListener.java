/*
 * Copies the day wheel's final position into the shared SelectDateLayout, setting its solar and
 * lunar day together once scrolling stops.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class DayWheelListener implements OnWheelScrollListener {

	final SelectDateLayout layout;

	DayWheelListener(final SelectDateLayout selectDateLayout) {
		layout = selectDateLayout;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Item 0 is day 1, so position 14 gives day 15.
		this.layout.solarDay = this.layout.lunarDay = 1 + wheel.getCurrentItem();
		Logger.debug(SelectDateLayout.TAG, "new day = " + this.layout.solarDay);
	}
}
