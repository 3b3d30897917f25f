/*
 * Finishes CalendarSelectYijiDetail when its close control is clicked.
 */
package cc.qualevex.calendar;

import android.view.View;

class YijiDetailCloseListener implements View.OnClickListener {
	final CalendarSelectYijiDetail detail;

	YijiDetailCloseListener(CalendarSelectYijiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		detail.finish();
	}
}
