/*
 * Maps the year wheel's final position to a year on SelectDateLayout, for the solar and lunar year
 * alike, then has the layout refresh its month wheel.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class YearWheelListener implements OnWheelScrollListener {

	final SelectDateLayout layout;

	YearWheelListener(final SelectDateLayout selectDateLayout) {
		layout = selectDateLayout;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		// Position 0 is 1900, so position 100 gives 2000.
		this.layout.solarYear = this.layout.lunarYear = 1900 + wheel.getCurrentItem();
		Logger.debug(SelectDateLayout.TAG,
				"new year = " + this.layout.solarYear);

		this.layout.updateMonth();
	}
}
