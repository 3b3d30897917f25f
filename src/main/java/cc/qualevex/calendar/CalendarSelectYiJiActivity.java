/*
 * Lets the user pick a start and an end year and month, both defaulting to the current month, and
 * one of nine yi-ji categories. It then opens CalendarSelectYijiDetail with that range and the
 * chosen category name. Picker listeners update the shared range fields through setStartDate and
 * setEndDate. Each category handler calls onYiJiSelected, which checks that the start is not after
 * the end before openDetail checks the year span and starts the detail screen.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.library.utils.CommonUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 宜忌标签
 */
public class CalendarSelectYiJiActivity extends Activity {
	private static final String TAG = CalendarSelectYiJiActivity.class.getSimpleName();
	private TextView startDateText, endDateText;
	/**
	 * The selected range; months are 1-based, as the +1 in initDefaults shows.
	 */
	int startYear, startMonth, endYear,endMonth;
	private int currentYear;
	private int currentMonth;
	private String[] yiJiTypes;
	private LunarCalendar lunarCalendar;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_select_yi_ji);

		initTitleBar();

		initDefaults();
		initDatePickers();
	}

	private void initTitleBar() {
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.yiji_text);
		Button shutButton = (Button) findViewById(R.id.back);
		shutButton.setVisibility(View.VISIBLE);
		shutButton.setOnClickListener(new SelectYiJiCloseListener(this));
	}

	private void initDefaults() {
		context = this;
		yiJiTypes = this.getResources().getStringArray(
				R.array.selectyiji);
		lunarCalendar = new LunarCalendar();
		GregorianCalendar now = new GregorianCalendar();
		currentYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to get months 1 to 12.
		currentMonth = now.get(Calendar.MONTH) + 1;
	}

	private void initDatePickers() {
		LinearLayout startDataLayout = (LinearLayout) findViewById(R.id.calendar_select_yiji_start_date);
		LinearLayout endDataLayout = (LinearLayout) findViewById(R.id.calendar_select_yiji_end_date);
		startDateText = (TextView) findViewById(R.id.select_yiji_start_date);
		endDateText = (TextView) findViewById(R.id.select_yiji_end_date);
		// Both labels show the year followed by the month padded to two digits, with the localized
		// year and month suffixes.
		startDateText.setText(currentYear +CommonUtils.getStringRes(context, R.string.year) 
				+ LunarCalendar.twoDigits(currentMonth)+CommonUtils.getStringRes(context, R.string.month));
		endDateText.setText(currentYear +CommonUtils.getStringRes(context, R.string.year)
				+ LunarCalendar.twoDigits(currentMonth)+CommonUtils.getStringRes(context, R.string.month));
		startYear = currentYear;
		startMonth = currentMonth;
		endYear = currentYear;
		endMonth = currentMonth;
		startDataLayout.setOnClickListener(new YiJiPopupClickListener(this));
		endDataLayout.setOnClickListener(new SecondPopupClickListener(this));

	}

	// 圣诞宜忌
	public void shengdanOnClick(View view) {
		// Each handler's number indexes the selectyiji array; the numbers do not follow the order
		// of the handlers, since jieriOnClick passes 2 and jieqiOnClick passes 1.
		onYiJiSelected(0);
	}

	// 节日宜忌
	public void jieriOnClick(View view) {
		onYiJiSelected(2);
	}

	// 节气宜忌
	public void jieqiOnClick(View view) {
		onYiJiSelected(1);
	}

	// 出行宜忌
	public void chuxingOnClick(View view) {
		onYiJiSelected(3);
	}

	// 结婚宜忌
	public void jiehunOnClick(View view) {
		onYiJiSelected(4);
	}

	// 搬家宜忌
	public void banjiaOnClick(View view) {
		onYiJiSelected(5);
	}

	// 动土宜忌
	public void dongtuOnClick(View view) {
		onYiJiSelected(6);
	}

	// 开业宜忌
	public void kaiyeOnClick(View view) {
		onYiJiSelected(7);
	}

	// 理发宜忌
	public void lifaOnClick(View view) {
		onYiJiSelected(8);
	}

	private void openDetail(int index) {
		String type = yiJiTypes[index];

		// Only the difference of the years is checked: 2024-01 to 2025-12 passes with a difference
		// of 1, while 2024-12 to 2026-01 is rejected with 2.
		if ((endYear - startYear) > 1) {
			CommonUtils.showToastOnce(context, R.string.less_two_year);
			return;

		}
		Intent intent = new Intent();
		intent.setClass(context, CalendarSelectYijiDetail.class);
		 // The range is passed as decimal strings, so the detail screen has to parse the values
		 // back to ints.
		 intent.putExtra("startYear",
		 Integer.toString(startYear));
		 intent.putExtra("startMonth",
		 Integer.toString(startMonth));
		 intent.putExtra("endYear",
		 Integer.toString(endYear));
		 intent.putExtra("endMonth",
		 Integer.toString(endMonth));
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void onYiJiSelected(int index) {

		// Both checks are passed the current range, so together they test that the start is not
		// after the end; && skips the end check once the start check fails.
		if (checkDateRange(startYear, startMonth, 0)
				&& checkDateRange(endYear, endMonth, 1)) {
			openDetail(index);
		}
	}

	/**
	 * Compares day counts taken at the last day of each month. Type 0 accepts a new start that is
	 * no later than the stored end, and any other type accepts a new end that is no earlier than
	 * the stored start. For a start of 2024-05 and an end of 2024-03, the start check sees May 31
	 * after March 31, shows earlyEnd and returns false.
	 */
	private boolean checkDateRange(int newYear, int newMonth, int type) {
		long oldStartDays = lunarCalendar.toDayCount(startYear, startMonth,
				daysInMonth(startYear, startMonth));
		long oldEndDays = lunarCalendar.toDayCount(endYear, endMonth,
				daysInMonth(endYear, endMonth));
		long newDays = lunarCalendar.toDayCount(newYear, newMonth,
				daysInMonth(newYear, newMonth));
		if (type == 0) {
			if (newDays > oldEndDays) {
				CommonUtils.showToastOnce(context, R.string.earlyEnd);
				return false;
			} else {
				startYear = newYear;
				startMonth = newMonth;
				return true;
			}

		} else {
			if ( oldStartDays> newDays) {
				CommonUtils.showToastOnce(context, R.string.laterStart);
				return false;
			} else {
				endYear = newYear;
				endMonth = newMonth;
				return true;
			}
			

		}
	}


	public static int daysInMonth(int year, int month) {
		// Uses the solar month length, so the day counts above are taken on the last solar day of
		// each month.
		return LunarCalendar.getSolarMonthDays(year, month);
	}

	/**
	 * setup the start date-textview for view
	 * 
	 * @param newYear
	 * @param newMonth
	 */
	protected void setStartDate(int newYear, int newMonth) {
		// The new start is stored without comparing it to the end; the order is only checked when
		// a category is selected.
		startDateText.setText(newYear + CommonUtils.getStringRes(context, R.string.year) + LunarCalendar.twoDigits(newMonth) + CommonUtils.getStringRes(context, R.string.month));
		startYear = newYear;
		startMonth = newMonth;

	}

	/**
	 * setup the end date-textview for view
	 * 
	 * @param newYear
	 * @param newMonth
	 */
	protected void setEndDate(int newYear, int newMonth) {
		// The new end is stored unchecked as well, so an end before the start is only rejected
		// later by checkDateRange.
		endDateText.setText(newYear + CommonUtils.getStringRes(context, R.string.year) + LunarCalendar.twoDigits(newMonth) + CommonUtils.getStringRes(context, R.string.month));
		endYear = newYear;
		endMonth = newMonth;

	}

}
