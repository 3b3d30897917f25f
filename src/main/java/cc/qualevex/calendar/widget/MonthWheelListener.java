/*
 * Turns the month wheel's final position into a month on SelectDateLayout, then has the layout
 * rebuild the day wheel. Solar mode adds one to the position; lunar mode also takes the year's
 * leap month into account.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class MonthWheelListener implements OnWheelScrollListener {

	final SelectDateLayout layout;

	MonthWheelListener(final SelectDateLayout selectDateLayout) {
		layout = selectDateLayout;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		// mYearType 0 means solar; any other value means lunar.
		if(this.layout.mYearType == 0){

			this.layout.solarMonth = wheel.getCurrentItem() + 1;
			Logger.debug(SelectDateLayout.TAG,
					"new month = " + this.layout.solarMonth);
		}else{

			int index = wheel.getCurrentItem();

			Logger.debug(SelectDateLayout.TAG,"new month1 = " + this.layout.lunarMonth);
			int leapMonth = this.layout.calendarChinese.getLeapMonth(this.layout.lunarYear);
			// A negative leap month means the year has no leap month; with leapMonth 4, index 2
			// gives month 3 and index 6 gives month 6.
			if(leapMonth < 0){
				this.layout.lunarMonth = index+1;
			}else {
				if(index > leapMonth){
					this.layout.lunarMonth = index;
				}else {
					this.layout.lunarMonth = index+1;
				}
			}
			Logger.debug(SelectDateLayout.TAG,"new month2 = " + this.layout.lunarMonth);
		}

		Logger.debug(SelectDateLayout.TAG, "TAGSS  curDay" + this.layout.lunarMonth);
		this.layout.updateDay();
	}
}
