/*
 * Shows year and month wheels in a popup and hands the chosen year and month to an
 * OnTwoIntChangedListener. The constructor inflates the layout and wraps it in a ViewFlipper,
 * which becomes the content view. It fills the year wheel with 1901 to 2049 and the month wheel
 * with 1 to 12 through NumericWheelAdapter. DatePickerChangeListener on both wheels calls
 * updateMonths on each change, and updateMonths writes the wheel positions into selectedDate,
 * where DatePickerConfirmClick reads them.
 */
package cc.qualevex.calendar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.qualevex.calendar.R;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnTwoIntChangedListener;
import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

/**
 * Popup for picking a year and a month.
 */

public class DatePickerPopup2 extends PopupWindow {
	/**
	 * Year wheel item 0 is MIN_YEAR, so the item equals the year minus 1901: 2020 is item 119, and
	 * MAX_YEAR 2049 is item 148.
	 */
	protected static final int MIN_YEAR = 1901;
	protected static final int MAX_YEAR = 2049;
	protected Context context;
	protected LayoutInflater inflater;
	protected ViewFlipper flipper;

	protected WheelView yearWheel;
	protected WheelView monthWheel;
	protected int selectedDay;
	protected NumericWheelAdapter yearAdapter;
	protected NumericWheelAdapter monthAdapter;
	protected OnWheelChangedListener changeListener;

	private RelativeLayout submitButton, cancelButton;
	private TextView titleText;
	/**
	 * Gates both updateMonths and DatePickerConfirmClick; this class only ever sets it to true.
	 */
	boolean enabled = true;
	protected LunarCalendar calendar;
    protected View view;
    private String[] monthNames;
	// [1] month, [2] year
	int[] selectedDate;
	protected OnTwoIntChangedListener listener;

	/**
	 * indexYear should lie in 1901..2049 and indexMonth in 1..12, because each is turned directly
	 * into a wheel item below.
	 */
	public DatePickerPopup2(Activity context, int indexYear, int indexMonth,
			int mode) {// mode 0 开始日期， 1 结束日期
		super(context);
		calendar = new LunarCalendar();
		// Sized 3 so that the month and year can use slots 1 and 2; slot 0 is never read in this
		// class.
		selectedDate = new int[3];
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.calendar_select_yiji_datepicker, null);

		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheelView = (LinearLayout) view
				.findViewById(R.id.wheelView);
		wheelView.setOnTouchListener(new DatePickerTouchListener(
				this));

		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);

		submitButton = (RelativeLayout) view.findViewById(R.id.submit);
		cancelButton = (RelativeLayout) view.findViewById(R.id.cancel);

		titleText = (TextView) view.findViewById(R.id.title_text);
		if (mode == 0) {
			titleText.setText("请选择开始日期");
		} else {
			titleText.setText("请选择结束日期");
		}

		monthNames = this.context.getResources().getStringArray(
				R.array.date);
		// This listener and the submit listener below are replaced by DatePickerCancelClick and
		// DatePickerConfirmClick near the end of the constructor, because a view keeps only its
		// last click listener.
		cancelButton.setOnClickListener(new DatePickerDismissClick(
				this));
		submitButton.setOnClickListener(new DatePickerSubmitClick(
				this));

		changeListener = new DatePickerChangeListener(this);

		enabled = true;

		// setup year adapter
		selectedDate[1] = indexMonth;
		selectedDate[2] = indexYear;
		yearAdapter = new NumericWheelAdapter(context, MIN_YEAR, MAX_YEAR,
				selectedDate[2]);
		yearWheel.setViewAdapter(yearAdapter);
		// For example, indexYear 2020 selects item 119.
		yearWheel.setCurrentItem(selectedDate[2] - MIN_YEAR);
		yearWheel.addChangingListener(changeListener);

		// setup month adapter
		enabled = true;
		monthAdapter = new NumericWheelAdapter(context, 1, 12,
				selectedDate[1]);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setLabel(monthNames[1]);
		// Month 3 selects item 2, because the wheel counts from 0.
		monthWheel.setCurrentItem(selectedDate[1] - 1);
		monthWheel.addChangingListener(changeListener);
		// Fills selectedDate from the wheels once, so confirming without scrolling reports the
		// initial year and month.
		updateMonths();
		flipper.addView(view);
		// The flipper has only one child, so flipping at the 6,000,000 ms (100 minute) interval
		// keeps showing the same view.
		flipper.setFlipInterval(100 * 60 * 1000);

		setContentView(flipper);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.update();
		submitButton.setOnClickListener(new DatePickerConfirmClick(
				this));
		cancelButton.setOnClickListener(new DatePickerCancelClick(
				this));
		view.findViewById(R.id.fl_popup).setOnClickListener(
				new DatePickerCloseClick(this));
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		flipper.startFlipping();
	}

	/**
	 * Rebuilds the month adapter for 1..12 using the last stored month, keeps the month item
	 * within 12, then reads both wheels into selectedDate. With year item 119 and month item 4, it
	 * stores 2020 and 5. It does nothing while enabled is false.
	 */
	protected void updateMonths() {
		if (enabled) {
			monthAdapter.setMaxValue(12);

			monthAdapter = new NumericWheelAdapter(context, 1, 12,
					selectedDate[1]);
			monthAdapter.setLabel(monthNames[1]);
			monthWheel.setViewAdapter(monthAdapter);

			int currentMonth = Math.min(12,
					monthWheel.getCurrentItem() + 1);
			monthWheel.setCurrentItem(currentMonth - 1);
			selectedDate[2] = yearWheel.getCurrentItem() + MIN_YEAR;
			selectedDate[1] = monthWheel.getCurrentItem() + 1;

		}
	}

	public void setListener(OnTwoIntChangedListener listener) {
		this.listener = listener;

	}

	/**
	 * Replaces the month wheel's adapter with an ArrayWheelAdapter of lunar month names for the
	 * year on the year wheel. It uses that year's own list when it has a leap month and
	 * LunarCalendar.lunarMonths otherwise.
	 */
	public void updateMonthNames(int indexYear, int indexMonth, int mode) {
		int selectedYear = yearWheel.getCurrentItem() + MIN_YEAR;
		if (calendar.getLeapMonth(selectedYear) != Integer.MIN_VALUE) {// 表示指定年份有闰月
			String[] s = calendar.getMonthNames(selectedYear);
			ArrayWheelAdapter aAdapter = new ArrayWheelAdapter(context, s);
			monthWheel.setViewAdapter(aAdapter);
		} else {
			ArrayWheelAdapter aAdapter = new ArrayWheelAdapter(context,
					LunarCalendar.lunarMonths);
			monthWheel.setViewAdapter(aAdapter);
		}
		int currentMonth = monthWheel.getCurrentItem() + 1;
		int currentYear = yearWheel.getCurrentItem() + 1900;
		
	}

	/**
	 * Passes its range to AbstractWheelAdapter, keeps selectedValue, and draws items at text size
	 * 24 in sans-serif.
	 */
	public class NumericWheelAdapter extends AbstractWheelAdapter {
		public int currentValue;
		public int selectedValue;

		public NumericWheelAdapter(Context context, int minValue,
				int maxValue, int selectedValue) {
			super(context, minValue, maxValue);
			this.selectedValue = selectedValue;
			this.setTextSize(24);
		}

		@Override
		protected void styleTextView(TextView view) {
			super.styleTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			// Records the last index whose text was requested, which is whatever was just drawn
			// rather than the selected item.
			currentValue = index;
			return super.getItemText(index);
		}
	}
}
