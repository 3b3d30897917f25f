/*
 * Draws one month of a calendar as a 7-column grid under a row of weekday captions, each day
 * showing its solar number and lunar name, with a gray dot under days that have a schedule or
 * birthday. setDaysOfMonth, or the factory, supplies the day maps and loads reminder days from the
 * database into days. onDraw lays out the grid, which fills matrix (cell to day index), the row
 * margin and the selection, and then draws today's and the selected day's backgrounds and text in
 * a fixed order. A tap selects a cell through the same matrix, a second tap on that cell fires the
 * double-click callback, and a horizontal fling asks the parent CalendarView for the next or
 * previous month. Today's cell position is kept in a static map shared by every instance.
 */
package cc.qualevex.calendar.view;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.data2.ScheduleUtil;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Must be a child of CalendarView, because the selection callbacks and the fling handler cast
 * getParent() to it.
 */
public class CalendarViewMonth extends View {

	private static final String TAG = CalendarViewMonth.class.getSimpleName();

	/**
	 * Weekday captions in column order, Sunday first; drawCaption indexes this array by column 0
	 * to 6.
	 */
	protected static final String[] DAY_WEEK_CHINESE = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * Column, row, solar text and lunar name of today's cell, written by drawDayOfMonth when it
	 * meets the day flagged isToday. Because it is static, all month views share it and it keeps
	 * its last values while another month is drawn, so drawToday and setClickBackground compare
	 * the current year and month before using it.
	 */
	private static HashMap<String, String> todayIndex = new HashMap<String, String>();

	/* 变量 */
	protected float firstClickx;
	protected float firstClicky;
	protected float capTextSize;
	protected float solTextSize;
	protected float lunTextSize;

	protected int capHeight;
	protected int capColor = Color.argb(0xff, 0xb3, 0xb3, 0xb3);

	protected int capWeekDayColor = Color.argb(0xff, 0xb3, 0xb3, 0xb3);
	protected int clickSolColor = Color.argb(0xff, 0xC6, 0x21, 0x22);
	protected int clickLunColor = 0xffff0000;

	protected int solColor = Color.argb(0xff, 0x30, 0x30, 0x30);
	protected int solWeekDayColor = 0xffff0000;
	protected int lightColor = Color.argb(0xff, 0xd2, 0x00, 0x00);
	protected int lunColor = Color.argb(0xff, 0xb3, 0xb3, 0xb3);
	protected int lunWeekDayColor = 0xffff0000;

	protected int whiteColor = Color.argb(0xff, 0xff, 0xff, 0xff);
	protected int blackColor = Color.argb(0xff, 0x00, 0x00, 0x00);

	protected int selectedColor = 0xffff0000;

	protected int labelColor = 0xffff0000;
	protected int captionmaring = 4;
	protected int cellmargin = 20;
	protected int textHeight;
	protected int circlex;
	protected int circley;
	protected int circler;
	/**
	 * Top edge of the day grid in pixels (caption height plus captionmaring), set at the start of
	 * each onDraw; the tap hit-test measures rows from here.
	 */
	protected int validateTop = 0;
	protected int validateBottom = 0;

	protected int solHeight;
	protected int lunHeight;
	protected int cellWidth;

	protected int year;
	protected int month;
	protected GestureDetector gesture;

	// 选择某天的坐标
	protected boolean oneItemSelected = false;
	/**
	 * Maps each grid cell [row][col] to an index in daysOfMonth, or -1 for a cell with no day. Six
	 * rows are enough for a 31-day month starting in the last column, whose cell indexes run from
	 * 6 to 36.
	 */
	protected int[][] matrix = new int[6][7];
	protected int selectedRow = 0;
	protected int selectedCol = 0;
	protected int lastRow;
	protected int lastCol;
	protected int firstCol;

	/**
	 * Upward shift in pixels of the selection and today backgrounds, chosen from the row count in
	 * drawDayOfMonth (0 for six rows).
	 */
	private int yCircleOffset;
	/**
	 * 1-based column of the month's first day: 1 puts day 1 in column 0.
	 */
	protected int firstWeekDayOfMonth = 0;
	/**
	 * 1-based day of month to select on the next draw, 0 for none; drawDayOfMonth consumes it and
	 * resets it to 0.
	 */
	protected int tmpChangeDay = 0;

	protected Paint capPaint;
	protected Paint solPaint;
	protected Paint lunPaint;

	protected Paint whiteSolarPaint;
	protected Paint whiteLunarPaint;
	protected Paint blackSolarPaint;
	protected Paint blackLunarPaint;

	protected Paint circlePaint;
	protected Paint clickSolPaint;
	protected Paint clickLunPaint;
	protected Paint labelPaint;
	protected Paint lightPaint;

	/* 资源 */
	private Resources resources;

	/* 日历 */
	protected ArrayList<HashMap<String, String>> daysOfMonth;
	// 外部方法接口
	protected OnSingleClickedListener onSingleClicked;
	protected OnCalendarShowListener calendarOnShow;

	protected OnDoubleClickedListener onDoubleClicked;
	protected OnDrawSelectedShapeListener onDrawSelectedShape;
	protected OnDrawLabelShapeListener onDrawLabelShape;

	/**
	 * Day-of-month numbers that have a schedule or birthday in the shown month, each mapped to 1;
	 * getAlert fills it and the drawing passes read it to place gray dots.
	 */
	protected HashMap<Integer, Integer> days;
	/**
	 * Dot radius, read from resources at the start of each onDraw.
	 */
	private int radius;

	/* 构造 */
	public CalendarViewMonth(android.content.Context context) {
		super(context);
		// resources must be set before initResource, which reads the text sizes from it; days is
		// created here so that getAlert can clear it later.
		resources = getResources();
		days = new HashMap<Integer, Integer>();
		initResource(null);
	}

	/* 工厂方法 */
	public static CalendarViewMonth createCalendarViewMonth(Context context, ArrayList<HashMap<String, String>> daysOfMonth, int firstWeekDayOfMonth, int year, int month) {
		// Sets the month data before the view is attached, which also runs the reminder query; the
		// layout params make it fill the parent's width and wrap its height.
		CalendarViewMonth calendarViewMonth = new CalendarViewMonth(context);
		calendarViewMonth.setDaysOfMonth(daysOfMonth, firstWeekDayOfMonth, year, month);
		calendarViewMonth.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		return calendarViewMonth;
	}
	/**
	 * Creates all paints and derives the text metrics. solHeight and lunHeight are the ascent plus
	 * descent of each paint, and textHeight is their sum, used both as the caption height and as
	 * the text part of a row. With line heights of 30 and 20 px, textHeight is 50 and circler 25.
	 * Long clicks are enabled and touch events feed a GestureDetector that uses
	 * MonthFlingListener.
	 */
	protected void initResource(AttributeSet attrs) {
		this.setLongClickable(true);
		gesture = new GestureDetector(getContext(), new MonthFlingListener());
		capPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		clickSolPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		clickLunPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		solPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		lunPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		whiteSolarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		whiteLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		blackSolarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		blackLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		capTextSize = resources.getDimension(R.dimen.calendarViewMonth_capSize);
		solTextSize = resources.getDimension(R.dimen.calendarViewMonth_solarSize);
		lunTextSize = resources.getDimension(R.dimen.calendarViewMonth_nongSize);
		clickSolPaint.setColor(clickSolColor);
		clickSolPaint.setFakeBoldText(true);
		clickSolPaint.setTextSize(solTextSize);

		clickLunPaint.setColor(clickSolColor);
		clickLunPaint.setFakeBoldText(true);
		clickLunPaint.setTextSize(lunTextSize);

		capPaint.setColor(capColor);
		capPaint.setTextSize(capTextSize);

		solPaint.setColor(solColor);
		solPaint.setTextSize(solTextSize);
		solHeight = (int) (-solPaint.ascent() + solPaint.descent());

		lunPaint.setColor(lunColor);
		lunPaint.setTextSize(lunTextSize);

		whiteSolarPaint.setColor(whiteColor);
		whiteSolarPaint.setTextSize(solTextSize);

		whiteLunarPaint.setColor(whiteColor);
		whiteLunarPaint.setTextSize(lunTextSize);

		blackSolarPaint.setColor(blackColor);
		blackSolarPaint.setTextSize(solTextSize);

		blackLunarPaint.setColor(blackColor);
		blackLunarPaint.setTextSize(lunTextSize);

		lightPaint.setTextSize(lunTextSize);
		lightPaint.setColor(lightColor);

		lunHeight = (int) (-lunPaint.ascent() + lunPaint.descent());

		textHeight = solHeight + lunHeight;
		capHeight = textHeight;
		circler = textHeight >> 1;
		circlePaint.setColor(selectedColor);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2.0f);
	}

	/**
	 * Stores a 1-based day of month to select on the next drawDayOfMonth pass; it does not trigger
	 * a redraw itself.
	 */
	public void setSelectedDay(int selectDay) {
		this.tmpChangeDay = selectDay;
	}

	public CalendarViewMonth(android.content.Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = getResources();
		days = new HashMap<Integer, Integer>();
		initResource(attrs);
	}

	public CalendarViewMonth(android.content.Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resources = getResources();
		days = new HashMap<Integer, Integer>();
		initResource(attrs);
	}

	/**
	 * month is zero-based, like Calendar.MONTH, which the today checks compare it with. Each entry
	 * of daysOfMonth must hold sDay as a number and a non-empty lDayName, and may carry isToday =
	 * "1". The tap flag is cleared so the next draw selects today or day 1 again, and reminder
	 * days are reloaded.
	 */
	public void setDaysOfMonth(ArrayList<HashMap<String, String>> daysOfMonth, int firstWeekDayOfMonth, int year, int month) {
		this.year = year;
		this.month = month;

		this.daysOfMonth = daysOfMonth;
		this.firstWeekDayOfMonth = firstWeekDayOfMonth;
		setNoItemSelected();

		Logger.debug(TAG, "selectDayselectDay");
		int days = getMonthDays(year, month + 1);
		// Builds yyyyMMdd integers for the first and last day: for month 1 of 2024 with 29 days
		// this gives 20240201 and 20240229.
		String startDate = year + LunarCalendar.twoDigits(month + 1) + "01";
		String endDate = year + LunarCalendar.twoDigits(month + 1) + LunarCalendar.twoDigits(days);
		getAlert(Integer.parseInt(startDate), Integer.parseInt(endDate));
	}

	/**
	 * Reads schedule and birthday dates between the two yyyyMMdd bounds from the database and
	 * records their day of month in days. The database is closed once both queries have returned.
	 */
	private void getAlert(int startId, int endId) {
		Logger.debug(TAG, "getAlert() startId = " + startId + " endId=" + endId);
		ScheduleQuery query = new ScheduleQuery(getContext());
		SQLiteDatabase db = query.getDbHelper().getReadableDatabase();
		List<String> scheduleDates = ScheduleUtil.findScheduledDates(query, db, startId, endId);
		List<String> birthdayDates = BirthdayUtil.getBirthdays(query, db, startId, endId);
		db.close();
		// The set merges the two lists, and a date with both a schedule and a birthday is kept
		// once; either list may be null.
		Set<String> set = new HashSet<String>();
		if (scheduleDates != null) {
			set.addAll(scheduleDates);
		}
		if (birthdayDates != null) {
			set.addAll(birthdayDates);
		}
		// Cleared before refilling so that days from a previously shown month leave no dots.
		days.clear();
		List<String> list = new ArrayList<String>(set);
		if (list.size() > 0) {
			for (String date : list) {
				// The characters from index 6 onward are the day part of a yyyyMMdd string, so
				// 20240215 gives 15. A date in any other format would make parseInt throw.
				int sDay = Integer.parseInt(date.substring(6, date.length()));
				days.put(sDay, 1);
			}

		}
	}

	/**
	 * month here is 1-based, because setDaysOfMonth passes month + 1.
	 */
	public int getMonthDays(int year, int month) {
		return LunarCalendar.getSolarMonthDays(year, month);
	}

	/**
	 * Clears the tap flag so the next draw lets the today or first-day rule pick the selection
	 * again.
	 */
	public void setNoItemSelected() {

		oneItemSelected = false;
	}

	/**
	 * Resets every cell to -1 before each layout pass, so cells before and after the month stay
	 * empty for the hit-test.
	 */
	private void initMatrix() {
		for (int row = 0; row < matrix.length; row++) {
			for (int col = 0; col < matrix[row].length; col++) {
				matrix[row][col] = -1;
			}
		}
	}

	/**
	 * Returns the day map at the current selection through matrix. matrix must already have been
	 * filled by a draw and the selected cell must hold a day, or daysOfMonth.get(-1) throws.
	 */
	protected HashMap<String, String> getDayByRowAndCol(int row, int col) {
		Logger.debug(TAG, "selectRow=" + selectedRow + "selectCol=" + selectedCol);
		int index = matrix[selectedRow][selectedCol];
		return daysOfMonth.get(index);
	}

	/**
	 * Maps a tap to a grid cell: row = floor((y - validateTop) / (textHeight + cellmargin)) and
	 * col = floor(x / (width / 7)). With validateTop 60, a 70 px row and y = 200, row is 2; with
	 * width 700 and x = 250, col is 2. A tap on a new cell is recorded and returns true. A tap on
	 * the cell already selected fires the double-click callback and returns false, so no redraw
	 * follows.
	 */
	protected boolean isSelectedItemMaxtrix(float x, float y) {
		// The band covers six rows below validateTop, so any y strictly inside it gives a row from
		// 0 to 5.
		validateBottom = validateTop + (textHeight + cellmargin) * 6;

		if ((y > validateTop) && (y < validateBottom)) {
			int cellRowHeightWithMargin = textHeight + cellmargin;
			int cellColWidth = this.getWidth() / 7;
			int row = (int) Math.floor((y - validateTop) / cellRowHeightWithMargin);
			int col = (int) Math.floor(x / cellColWidth);
			// col can reach 7 when the width is not a multiple of 7 and the tap lands in the
			// leftover strip on the right; the -1 test rejects empty cells before and after the
			// month.
			if (col < matrix[row].length && matrix[row][col] != -1) {
				// 点击一次触屏呼出选项，再点击一次进入最详细模式
				if ((selectedRow == row) && (selectedCol == col) && (onDoubleClicked != null)) {
					onDoubleClicked.onDoubleClicked(getDayByRowAndCol(selectedRow, selectedCol));
				} else {
					selectedCol = col;
					selectedRow = row;
					this.oneItemSelected = true;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Places circlex and circley at the centre of the selected cell, lifted by yCircleOffset, with
	 * circler half a row height. The single-click callback runs only when this view is the child
	 * that the parent CalendarView is displaying, so months drawn off screen do not report a
	 * selection.
	 */
	protected void caculateCirclePoint() {
		int cellRowHeightWithMargin = textHeight + cellmargin;

		int cellColWidth = this.getWidth() / 7;
		circlex = (cellColWidth >> 1) + selectedCol * cellColWidth;
		circley = validateTop + selectedRow * cellRowHeightWithMargin + (cellRowHeightWithMargin >> 1) - yCircleOffset;
		circler = cellRowHeightWithMargin >> 1;

		if (onSingleClicked != null) {
			CalendarView parentView = (CalendarView) this.getParent();
			View view = parentView.getChildAt(parentView.getDisplayedChild());
			CalendarViewMonth shownMonth = (CalendarViewMonth) view;
			if (shownMonth.equals(this)) {
				onSingleClicked.onSingleClicked(getDayByRowAndCol(selectedRow, selectedCol));
			}
		}
	}

	/**
	 * Same centre computation as caculateCirclePoint. drawToday calls it on every draw, so
	 * setClickBackground can place its bitmap at circlex and circley, and the displayed month
	 * reports its selection to the single-click listener on each redraw.
	 */
	protected void caculateBitmapPoint() {
		int cellRowHeightWithMargin = textHeight + cellmargin;
		int cellColWidth = this.getWidth() / 7;
		circler = cellRowHeightWithMargin >> 1;
		circlex = (cellColWidth >> 1) + selectedCol * cellColWidth;
		circley = validateTop + selectedRow * cellRowHeightWithMargin + (cellRowHeightWithMargin >> 1) - yCircleOffset;
		if (onSingleClicked != null) {
			CalendarView parentView = (CalendarView) this.getParent();
			View view = parentView.getChildAt(parentView.getDisplayedChild());
			CalendarViewMonth shownMonth = (CalendarViewMonth) view;
			if (shownMonth.equals(this)) {
				onSingleClicked.onSingleClicked(getDayByRowAndCol(selectedRow, selectedCol));
			}
		}
	}

	/**
	 * Draws each weekday caption centred in its column, with the baseline at 60 percent of
	 * capHeight.
	 */
	protected void drawCaption(Canvas canvas) {
		int cellColWidth = getWidth() / 7;

		for (int col = 0; col < 7; col++) {
			capPaint.setColor(capColor);
			if ((col == 0) || (col == 6)) {
				capPaint.setColor(capColor);
			} else {
				capPaint.setColor(capColor);
			}
			String text = DAY_WEEK_CHINESE[col];
			float textWidth = capPaint.measureText(text);
			// Subtraction binds tighter than the shift, so this is (cellColWidth - textWidth) / 2
			// plus the column start: with 100 px columns and a 30 px caption, column 2 starts its
			// text at 235.
			int x = (cellColWidth - (int) textWidth >> 1) + col * cellColWidth;
			int y = (int) (capHeight * 0.6);
			canvas.drawText(text, x, y, capPaint);
		}
	}

	/**
	 * Lays out the month and draws each day's solar and lunar text plus the reminder dots. It also
	 * sets state that the rest of onDraw reads: cellmargin, yCircleOffset, matrix, firstCol, the
	 * selected cell and todayIndex. The show listener receives the year and month on every call.
	 */
	protected void drawDayOfMonth(Canvas canvas) {
		if (calendarOnShow != null) {
			calendarOnShow.onCalendarShow(year, month);
		}
		// Because firstWeekDayOfMonth is 1-based, startIndex is the 0-based column of day 1 and
		// endIndex is one past the last day's cell index.
		int startIndex = firstWeekDayOfMonth - 1;
		int endIndex = daysOfMonth.size() + startIndex;
		firstCol = startIndex;

		int sizeSmallMargin = (int) resources.getDimension(R.dimen.calendar_view_small_margin);
		int sizeBigMargin = (int) resources.getDimension(R.dimen.calendar_view_big_margin);
		int sizeNormalMargin = (int) resources.getDimension(R.dimen.calendar_view_normal_margin);

		// The row count sets the vertical spacing. Only 28 days starting in column 0 fill exactly
		// four rows. The three pairs in the next test are every case in which a month of 28 to 31
		// days reaches row 5; for example, 31 days from column 5 give endIndex 36, a last index of
		// 35 and row 5. Every other month takes five rows.
		if ((startIndex == 0) && (endIndex == 28)) {
			this.setCellmargin(sizeBigMargin);
			yCircleOffset = (int) resources.getDimension(R.dimen.y_circle_offset_4);
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth 4行");
		} else if ((startIndex == 5 && endIndex == 36) || (startIndex == 6 && endIndex == 37) || (startIndex == 6 && endIndex == 36)) {
			this.setCellmargin(sizeSmallMargin);
			yCircleOffset = 0;
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth  6行");
		} else {
			this.setCellmargin(sizeNormalMargin);
			yCircleOffset = (int) resources.getDimension(R.dimen.y_circle_offset_5);
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth  5行");
		}

		initMatrix();
		// The cell index counts from startIndex: index / 7 is the row, index % 7 the column, and
		// indexOfMonth the position in daysOfMonth. With startIndex 3, the tenth day (indexOfMonth
		// 9) sits at index 12, which is row 1, column 5.
		for (int index = startIndex; index < endIndex; index++) {
			int indexOfMonth = index - startIndex;
			int row = (int) Math.floor(index / 7);
			int col = index % 7;
			matrix[row][col] = indexOfMonth;

			HashMap<String, String> day = daysOfMonth.get(indexOfMonth);
			String sDay = day.get("sDay");
			String lDay = day.get("lDayName");

			// A lunar name that starts with a space is drawn as a highlighted name, with
			// lightPaint and with its spaces removed. If getWordCount exceeds 5, the name is cut
			// to its first three characters plus "..": a leading space and three wide characters
			// count 1 + 6 = 7 and are cut. lDayName must be non-empty, or substring throws.
			if (lDay.substring(0, 1).equals(" ")) {
				Logger.debug(TAG, "==================lDay=" + lDay);
				int count = getWordCount(day.get("lDayName"));
				if (count > 5) {
					lDay = day.get("lDayName").substring(0, 3) + "..";
				}
			}
			Logger.debug(TAG, "``````````````lDay=" + lDay);
			// A pending setSelectedDay value picks the selection and nothing else is recorded.
			// Otherwise, while no cell has been tapped, day 1 is selected when it is visited, the
			// later isToday day replaces it and is also written to todayIndex, and lastRow and
			// lastCol take the last day's cell.
			if (tmpChangeDay > 0) {
				if (indexOfMonth == (tmpChangeDay - 1)) {
					selectedRow = row;
					selectedCol = col;
				}
			} else {
				String isToday = day.get("isToday");
				if ((isToday != null) && (isToday.compareTo("1") == 0) && !oneItemSelected) {
					selectedCol = col;
					selectedRow = row;
					todayIndex.put("todayCol", Integer.toString(selectedCol));
					todayIndex.put("todayRow", Integer.toString(selectedRow));
					todayIndex.put("sDay", sDay);
					todayIndex.put("lDayName", lDay);

				} else if ((indexOfMonth == 0) && !oneItemSelected) {
					selectedRow = row;
					selectedCol = col;
				} else if ((indexOfMonth == (endIndex - startIndex - 1)) && !oneItemSelected) {
					lastRow = row;
					lastCol = col;
				}
			}

			float textWidthSolar = solPaint.measureText(sDay);
			float textWidthLunar = lunPaint.measureText(lDay);

			// The colours are reapplied on every draw, so setSolColor and setLunColor take effect
			// at the next redraw.
			solPaint.setColor(solColor);
			lunPaint.setColor(lunColor);

			// yTop is the top of this row: the caption band plus captionmaring, then one
			// textHeight + cellmargin for each row above. The solar baseline lies solHeight below
			// yTop and the lunar baseline textHeight below it, and both are raised by solHeight /
			// 5.
			int yTopTmp = capHeight + captionmaring;
			int yTop = row * (textHeight + cellmargin) + yTopTmp;

			int xLeft = col * cellWidth;
			int offestSolar = (cellWidth - (int) textWidthSolar >> 1);
			int xSolar = offestSolar + xLeft;
			int offestLunar = (cellWidth - (int) textWidthLunar >> 1);
			int xLunar = offestLunar + xLeft;
			int yTextSolar = yTop + solHeight;
			int yTextLunar = yTop + textHeight;

			canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, solPaint);

			if (lDay.substring(0, 1).equals(" ")) {
				lDay = lDay.replace(" ", "");
				canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, lightPaint);
			} else {
				canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, lunPaint);
			}
			// 有提醒的日期在下方绘制灰色小圆点
			int dayWidth = (int) Math.max(textWidthSolar, textWidthLunar);
			int labelRight = xLeft + cellWidth;
			int starty = yTop + textHeight + cellmargin;

			// sDay must parse as an integer, because it is the key into days. The dot sits at the
			// horizontal centre of the cell, six radii above the top of the next row (starty).
			Integer m = days.get(Integer.valueOf(day.get("sDay")));
			if (m != null && m > 0) {
				int circleY = (starty - radius * 6);
				int circleX = xLeft + cellWidth / 2;
				labelPaint.setColor(Color.GRAY);
				canvas.drawCircle(circleX, circleY, radius, labelPaint);
			}

		}
		// Reset so that a setSelectedDay request applies to one draw only; later draws fall back
		// to the tapped cell or the today and day-1 rule.
		tmpChangeDay = 0;
	}

	/**
	 * Repeats drawDayOfMonth's layout pass (margin, offset, matrix) but draws only the reminder
	 * dots. onDraw calls it last, after the selection and today bitmaps, so the dots stay visible
	 * above those backgrounds. It calls the show listener again, so that listener receives two
	 * calls per onDraw.
	 */
	protected void drawDayOfDrop(Canvas canvas) {

		if (calendarOnShow != null) {
			calendarOnShow.onCalendarShow(year, month);
		}
		int startIndex = firstWeekDayOfMonth - 1;
		int endIndex = daysOfMonth.size() + startIndex;
		firstCol = startIndex;

		int sizeSmallMargin = (int) resources.getDimension(R.dimen.calendar_view_small_margin);
		int sizeBigMargin = (int) resources.getDimension(R.dimen.calendar_view_big_margin);
		int sizeNormalMargin = (int) resources.getDimension(R.dimen.calendar_view_normal_margin);

		if ((startIndex == 0) && (endIndex == 28)) {
			this.setCellmargin(sizeBigMargin);
			yCircleOffset = (int) resources.getDimension(R.dimen.y_circle_offset_4);
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth 4行");
		} else if ((startIndex == 5 && endIndex == 36) || (startIndex == 6 && endIndex == 37) || (startIndex == 6 && endIndex == 36)) {
			this.setCellmargin(sizeSmallMargin);
			yCircleOffset = 0;
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth  6行");
		} else {
			this.setCellmargin(sizeNormalMargin);
			yCircleOffset = (int) resources.getDimension(R.dimen.y_circle_offset_5);
			Logger.debug(TAG, "drawDayOfMonthdrawDayOfMonth  5行");
		}

		initMatrix();
		for (int index = startIndex; index < endIndex; index++) {
			int indexOfMonth = index - startIndex;
			int row = (int) Math.floor(index / 7);
			int col = index % 7;
			matrix[row][col] = indexOfMonth;
			HashMap<String, String> day = daysOfMonth.get(indexOfMonth);
			String sDay = day.get("sDay");
			float textWidthSolar = solPaint.measureText(sDay);
			solPaint.setColor(solColor);
			lunPaint.setColor(lunColor);

			int yTopTmp = capHeight + captionmaring;
			int yTop = row * (textHeight + cellmargin) + yTopTmp;
			int xLeft = col * cellWidth;
			String todayCol = todayIndex.get("todayCol");
			String todayRow = todayIndex.get("todayRow");
			int starty = yTop + textHeight + cellmargin;

			Calendar cal = java.util.Calendar.getInstance();
			int year = cal.get(java.util.Calendar.YEAR);
			int month = cal.get(java.util.Calendar.MONTH);

			Integer m = days.get(Integer.valueOf(day.get("sDay")));
			if (m != null && m > 0) {
				int circleY = (starty - radius * 6);
				int circleX = xLeft + cellWidth / 2;
				labelPaint.setColor(Color.GRAY);
				canvas.drawCircle(circleX, circleY, radius, labelPaint);
			}

		}
		tmpChangeDay = 0;
	}

	/**
	 * Returns a display width in which each character outside 0x00 to 0xFF counts 2 and every
	 * other character counts 1: "ab" followed by two wide characters gives 6.
	 */
	public int getWordCount(String s) {
		s = s.replaceAll("[^\\x00-\\xff]", "**");
		return s.length();
	}

	private void drawShadeLine(Canvas canvas) {
		Options opts = new Options();
		opts.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_main_vertical_line, opts);
		bm = Bitmap.createScaledBitmap(bm, 1600, 0, false);
		canvas.drawBitmap(bm, 0, capHeight, null);
	}

	private void drawShadeBackground(Canvas canvas) {
		Options opts = new Options();
		opts.inJustDecodeBounds = false;
	}

	/**
	 * Outlines the selected cell with circlePaint; computing the point also notifies the
	 * single-click listener, as caculateCirclePoint does.
	 */
	protected void drawCircle(Canvas canvas) {
		caculateCirclePoint();
		canvas.drawCircle(circlex, circley, circler, circlePaint);
	}

	/**
	 * Redraws the selected day's text in black over the click background that setClickBackground
	 * has just drawn. When the displayed month is the current one and the selection is today's
	 * cell, the text is drawn again in white to match the today-click background. The selected
	 * cell must hold a day.
	 */
	private void drawClickDayColor(Canvas canvas) {
		Calendar cal = java.util.Calendar.getInstance();
		int year = cal.get(java.util.Calendar.YEAR);
		int month = cal.get(java.util.Calendar.MONTH);
		String todayCol = todayIndex.get("todayCol");
		String todayRow = todayIndex.get("todayRow");
		int row = selectedRow;
		int col = selectedCol;
		int index = matrix[row][col];

		HashMap<String, String> day = daysOfMonth.get(index);
		String sDay = day.get("sDay");
		String lDay = day.get("lDayName");

		// Applies the same shortening rule as drawDayOfMonth, so this text lands exactly over the
		// first drawing.
		if (lDay.substring(0, 1).equals(" ")) {
			int count = getWordCount(day.get("lDayName"));
			if (count > 5) {
				lDay = day.get("lDayName").substring(0, 3) + "..";
				Logger.debug(TAG, "``````````````lDay=" + lDay);
			}
		}

		int yTopTmp = capHeight + captionmaring;
		int yTop = row * (textHeight + cellmargin) + yTopTmp;
		int xLeft = col * cellWidth;
		float textWidthSolar = solPaint.measureText(sDay);
		float textWidthLunar = lunPaint.measureText(lDay);
		int offsetSolar = (cellWidth - (int) textWidthSolar >> 1);
		int xSolar = offsetSolar + xLeft;
		int offsetLunar = (cellWidth - (int) textWidthLunar >> 1);
		int xLunar = offsetLunar + xLeft;
		int yTextSolar = yTop + solHeight;
		int yTextLunar = yTop + textHeight;

		canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, blackSolarPaint);
		if (lDay.substring(0, 1).equals(" ")) {
			lDay = lDay.replace(" ", "");
			canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, blackLunarPaint);
		} else {
			canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, blackLunarPaint);

		}

		if ((year == this.year) && (month == this.month)) {
			if ((todayCol != null) && (todayRow != null) && (Integer.parseInt(todayCol) == selectedCol) && (Integer.parseInt(todayRow) == selectedRow)) {
				canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, whiteSolarPaint);
				if (lDay.substring(0, 1).equals(" ")) {
					lDay = lDay.replace(" ", "");
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				} else {
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				}
			}
		}
	}

	private void drawClickDay(Canvas canvas) {
		int row = selectedRow;
		int col = selectedCol;
		int index = matrix[row][col];
		HashMap<String, String> day = daysOfMonth.get(index);
		String sDay = day.get("sDay");
		String lDay = day.get("lDayName");
		int yTopTmp = capHeight + captionmaring;
		int yTop = row * (textHeight + cellmargin) + yTopTmp;
		int xLeft = col * cellWidth;
		float textWidthSolar = solPaint.measureText(sDay);
		float textWidthLunar = lunPaint.measureText(lDay);
		int offsetSolar = (cellWidth - (int) textWidthSolar >> 1);
		int xSolar = offsetSolar + xLeft;
		int offsetLunar = (cellWidth - (int) textWidthLunar >> 1);
		int xLunar = offsetLunar + xLeft;
		int yTextSolar = yTop + solHeight;
		int yTextLunar = yTop + textHeight;

		canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, blackSolarPaint);
		if (lDay.substring(0, 1).equals(" ")) {
			lDay = lDay.replace(" ", "");
			canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, blackLunarPaint);
		} else {
			canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, blackLunarPaint);

		}
	}

	private void setBackground(Canvas canvas) {
		Options opts = new Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		Bitmap bmpBackground = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_main_single_background, opts);
		int clickBGMatrixWidth = bmpBackground.getWidth();
		int clickBGMatrixHeight = bmpBackground.getHeight();

		Matrix matrixBackground = new Matrix();
		matrixBackground.postScale(0.8f, 0.8f);
		Bitmap bmpBackgroundDebased = Bitmap.createBitmap(bmpBackground, 0, 0, bmpBackground.getWidth(), bmpBackground.getHeight(), matrixBackground, true);
		float clickBGx = circlex - clickBGMatrixWidth * 2 / 5;
		float clickBGy = circley - clickBGMatrixHeight * 1 / 2;
		canvas.drawBitmap(bmpBackgroundDebased, clickBGx, clickBGy, null);
		Logger.debug(TAG, "setBackground circlex" + circlex + "circley " + circley);
	}

	/**
	 * The order of calls matters. The geometry fields are set first. drawDayOfMonth then fills
	 * matrix, the margins, the selection and todayIndex, which the later steps read. drawToday
	 * computes circlex and circley before setClickBackground places its bitmap there,
	 * drawClickDayColor writes text over that bitmap, and drawDayOfDrop puts the dots on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		validateTop = capHeight + captionmaring;
		radius = (int) (getResources().getDimension(R.dimen.calendar_radius));
		// Integer division leaves width % 7 pixels at the right edge outside every column.
		cellWidth = getWidth() / 7;

		drawCaption(canvas);
		drawDayOfMonth(canvas);
		drawToday(canvas);
		setClickBackground(canvas);
		drawClickDayColor(canvas);
		drawDayOfDrop(canvas);

	}

	private void setClickSmallDrop(Canvas canvas) {

		int yTopTmp = capHeight + captionmaring;
		String todayRow = todayIndex.get("todayRow");
		int yTop = Integer.parseInt(todayRow) * (textHeight + cellmargin) + yTopTmp;
		String todayCol = todayIndex.get("todayCol");
		int xLeft = Integer.parseInt(todayCol) * cellWidth;

		int starty = yTop + textHeight + cellmargin;

		if ((todayCol != null) && (todayRow != null) && (Integer.parseInt(todayCol) == selectedCol) && (Integer.parseInt(todayRow) == selectedRow)) {
			int circleY = (starty - radius * 6);
			int circleX = xLeft + cellWidth / 2;
			int color = Color.argb(0xff, 0xf8, 0xf8, 0xff);
			labelPaint.setColor(color);
			canvas.drawCircle(circleX, circleY, radius, labelPaint);
		} else if (todayCol != null || todayRow != null) {
			int circleY = (starty - radius * 6);
			int circleX = xLeft + cellWidth / 2;
			int color = Color.argb(0xff, 0xd2, 0x00, 0x00);
			labelPaint.setColor(color);
			canvas.drawCircle(circleX, circleY, radius, labelPaint);

		}
	}

	/**
	 * Draws the generic click background centred horizontally on circlex and raised from circley
	 * by its height / 1.8, so drawToday must already have computed that centre. If this is the
	 * current month and today is selected, it then draws the today-click bitmap at today's cell,
	 * placed as in drawToday, and repaints today's text in white on it.
	 */
	private void setClickBackground(Canvas canvas) {

		Calendar cal = java.util.Calendar.getInstance();
		int year_today = cal.get(java.util.Calendar.YEAR);
		int month_today = cal.get(java.util.Calendar.MONTH);
		Options opts = new Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		Bitmap bmpBackground = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_main_single_background, opts);
		int clickBGMatrixWidth = bmpBackground.getWidth();
		int clickBGMatrixHeight = bmpBackground.getHeight();
		Matrix matrixBackground = new Matrix();
		matrixBackground.postScale(1.0f, 1.0f);
		Bitmap bmpBackgroundDebased = Bitmap.createBitmap(bmpBackground, 0, 0, bmpBackground.getWidth(), bmpBackground.getHeight(), matrixBackground, true);
		// With an 80x60 bitmap and centre (250, 200), the bitmap's corner lands at x = 250 - 40 =
		// 210 and y = 200 - 33.3 = 166.7.
		float clickBGx = circlex - clickBGMatrixWidth * 2 / 4;
		float clickBGy = circley - clickBGMatrixHeight * 1 / (float) 1.8;
		canvas.drawBitmap(bmpBackgroundDebased, clickBGx, clickBGy, null);

		if ((year_today == this.year) && (month_today == this.month)) {

			String todayCol = todayIndex.get("todayCol");
			String todayRow = todayIndex.get("todayRow");
			Logger.debug(TAG, "todayColtodayColtodayCol" + todayCol + "todayRow" + todayRow);

			if ((todayCol != null) && (todayRow != null) && (Integer.parseInt(todayCol) == selectedCol) && (Integer.parseInt(todayRow) == selectedRow)) {
				int col = Integer.parseInt(todayCol);
				int row = Integer.parseInt(todayRow);
				Logger.debug(TAG, "1111111111111111111");

				Options todayOptsBg = new Options();
				todayOptsBg.inJustDecodeBounds = false;
				todayOptsBg.inSampleSize = 1;
				Bitmap bmpBackgroundToday = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_main_today_click_background, todayOptsBg);
				Matrix matrixBackgroundToday = new Matrix();
				matrixBackgroundToday.postScale(1.0f, 1.0f);
				Bitmap bmpBackgroundTodayDebased = Bitmap.createBitmap(bmpBackgroundToday, 0, 0, bmpBackgroundToday.getWidth(), bmpBackgroundToday.getHeight(), matrixBackgroundToday, true);
				int clickBGMatrixWidthToday = bmpBackgroundToday.getWidth();
				int clickBGMatrixHeightToday = bmpBackgroundToday.getHeight();

				// The left edge is 0.4 of the way into the cell minus two fifths of the bitmap
				// width: with cellWidth 100, col 2 and an 80 px bitmap, x = 240 - 32 = 208.
				double clickBGxToday = cellWidth * (col + 0.4) - clickBGMatrixWidthToday * 2 / 5;
				double clickBGyToday = textHeight * (row + 0.4) - clickBGMatrixHeightToday * 1 / 2 + capHeight + captionmaring + (row + 0.5) * cellmargin;

				canvas.drawBitmap(bmpBackgroundTodayDebased, (int) Math.floor(clickBGxToday), (int) Math.floor(clickBGyToday) - yCircleOffset, null);
				Logger.debug(TAG, "selectDayselectDay selectDayselectDay ");

				int yTopTmp = capHeight + captionmaring;
				int yTop = row * (textHeight + cellmargin) + yTopTmp;

				int xLeft = col * cellWidth;
				String sDay = todayIndex.get("sDay");
				String lDay = todayIndex.get("lDayName");

				float textWidthSolar = solPaint.measureText(sDay);
				float textWidthLunar = lunPaint.measureText(lDay);
				int offsetSolar = (cellWidth - (int) textWidthSolar >> 1);
				int xSolar = offsetSolar + xLeft;
				int offsetLunar = (cellWidth - (int) textWidthLunar >> 1);
				int xLunar = offsetLunar + xLeft;
				int yTextSolar = yTop + solHeight;
				int yTextLunar = yTop + textHeight;

				canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, whiteSolarPaint);
				if (lDay.substring(0, 1).equals(" ")) {
					lDay = lDay.replace(" ", "");
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				} else {
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				}
			}
		}
	}

	/**
	 * First computes the selection centre, which also fires the single-click listener for the
	 * displayed month. Then, only when this view shows the current year and month and todayIndex
	 * holds a cell, it draws the today bitmap under today's cell and repaints its text in white,
	 * so today stays marked even while another day is selected.
	 */
	private void drawToday(Canvas canvas) {
		caculateBitmapPoint();
		Calendar cal = java.util.Calendar.getInstance();
		int year_today = cal.get(java.util.Calendar.YEAR);
		int month_today = cal.get(java.util.Calendar.MONTH);

		if ((year_today == this.year) && (month_today == this.month)) {

			String todayCol = todayIndex.get("todayCol");
			String todayRow = todayIndex.get("todayRow");
			Logger.debug(TAG, "todayColtodayColtodayCol" + todayCol + "todayRow" + todayRow);

			if ((todayCol != null) && (todayRow != null)) {
				int col = Integer.parseInt(todayCol);
				int row = Integer.parseInt(todayRow);

				Options todayOptsBg = new Options();
				todayOptsBg.inJustDecodeBounds = false;
				todayOptsBg.inSampleSize = 1;
				Bitmap bmpBackgroundToday = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_main_today_background, todayOptsBg);
				Matrix matrixBackgroundToday = new Matrix();
				matrixBackgroundToday.postScale(1.0f, 1.0f);
				Bitmap bmpBackgroundTodayDebased = Bitmap.createBitmap(bmpBackgroundToday, 0, 0, bmpBackgroundToday.getWidth(), bmpBackgroundToday.getHeight(), matrixBackgroundToday, true);
				int clickBGMatrixWidthToday = bmpBackgroundToday.getWidth();
				int clickBGMatrixHeightToday = bmpBackgroundToday.getHeight();

				double clickBGxToday = cellWidth * (col + 0.4) - clickBGMatrixWidthToday * 2 / 5;
				// With textHeight 50, row 1, a 60 px bitmap, capHeight 50, captionmaring 4 and
				// cellmargin 20: 70 - 30 + 54 + 30 = 124, from which yCircleOffset is then
				// subtracted.
				double clickBGyToday = textHeight * (row + 0.4) - clickBGMatrixHeightToday * 1 / 2 + capHeight + captionmaring + (row + 0.5) * cellmargin;
				canvas.drawBitmap(bmpBackgroundTodayDebased, (int) Math.floor(clickBGxToday), (int) Math.floor(clickBGyToday) - yCircleOffset, null);

				Logger.debug(TAG, "selectDayselectDay selectDayselectDay ");

				int yTopTmp = capHeight + captionmaring;
				int yTop = row * (textHeight + cellmargin) + yTopTmp;

				int xLeft = col * cellWidth;
				String sDay = todayIndex.get("sDay");
				String lDay = todayIndex.get("lDayName");

				float textWidthSolar = solPaint.measureText(sDay);
				float textWidthLunar = lunPaint.measureText(lDay);
				int offsetSolar = (cellWidth - (int) textWidthSolar >> 1);
				int xSolar = offsetSolar + xLeft;
				int offsetLunar = (cellWidth - (int) textWidthLunar >> 1);
				int xLunar = offsetLunar + xLeft;
				int yTextSolar = yTop + solHeight;
				int yTextLunar = yTop + textHeight;

				canvas.drawText(sDay, xSolar, yTextSolar - solHeight / 5, whiteSolarPaint);
				if (lDay.substring(0, 1).equals(" ")) {
					lDay = lDay.replace(" ", "");
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				} else {
					canvas.drawText(lDay, xLunar, yTextLunar - solHeight / 5, whiteLunarPaint);
				}
			}
		}
	}

	private void setSilideAfter(Canvas canvas) {
		Bitmap matrixAfter = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_slide_after);
		int matrixWidth = matrixAfter.getWidth();
		int matrixHeight = matrixAfter.getHeight();

		int page = firstWeekDayOfMonth - 1 + daysOfMonth.size();
		int colSetSlide = page % 7;
		int rowSetSlide = (int) Math.floor(page / 7);
		int cellWithSeperator = textHeight + cellmargin;
		float x = (colSetSlide * cellWidth) + (cellWidth >> 1);
		canvas.drawBitmap(Bitmap.createBitmap(matrixAfter, 0, 0, matrixWidth, matrixHeight), x - matrixWidth * 2 / 5, rowSetSlide * cellWithSeperator - matrixHeight * 2 / 5 + capHeight * 3 / 2, null);
	}

	private void setSlideBefore(Canvas canvas) {
		Bitmap matrixBefore = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_slide_before);
		int col = firstCol - 1;
		int row = 0;
		float x = (col * cellWidth) + (cellWidth >> 1);
		int matrixWidth = matrixBefore.getWidth();
		int matrixHeight = matrixBefore.getHeight();
		canvas.drawBitmap(Bitmap.createBitmap(matrixBefore, 0, 0, matrixWidth, matrixHeight), x - matrixWidth * 2 / 5, row * 0 - matrixHeight * 2 / 5 + capHeight * 3 / 2, null);
	}

	/**
	 * EXACTLY keeps the given size. In the other modes the preferred width is the current width
	 * plus horizontal padding: UNSPECIFIED uses it as it is, and AT_MOST takes the larger of it
	 * and the limit.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode != MeasureSpec.EXACTLY) {
			int preferred = this.getWidth() + this.getPaddingLeft() + this.getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				specSize = Math.max(preferred, specSize);
			} else {
				specSize = preferred;
			}
		}
		return specSize;
	}

	/**
	 * The height is a fixed dimension resource and does not depend on how many rows the month
	 * needs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(measureWidth(widthMeasureSpec), (int) resources.getDimension(R.dimen.calendar_view_canvas_size));
	}

	/**
	 * Counts a touch as a tap when the up point lies within 4 px of the down point on both axes.
	 */
	protected boolean isClickEvent(float sX, float sY, float eX, float eY) {
		float offset = 4;
		return ((Math.abs(sX - eX) < offset) && (Math.abs(sY - eY) < offset));
	}

	/**
	 * DOWN stores the start point. A MOVE more than 10 px sideways asks the parent to stop
	 * intercepting, so the horizontal swipe reaches this view's gesture detector. An UP that is a
	 * tap runs the hit-test: a tap that selects a cell redraws and returns true, a tap that
	 * selects nothing returns false, and in both cases the detector never sees that UP. Every
	 * other event goes to the detector and returns true, so the view keeps receiving the stream.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isClickEvent(firstClickx, firstClicky, event.getX(), event.getY())) {
				if (isSelectedItemMaxtrix(event.getX(), event.getY())) {
					invalidate();
					return true;
				} else {
					return false;
				}
			}

		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			firstClickx = event.getX();
			firstClicky = event.getY();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			if ((firstClickx - event.getX()) > 10) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			} else if ((event.getX() - firstClickx) > 10) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}

		}
		gesture.onTouchEvent(event);
		return true;
	}

	/**
	 * Any fling with more than 1 px of horizontal travel changes the month: right to left shows
	 * the next month, left to right the previous one. Velocity and vertical travel are ignored,
	 * and getParent() must be a CalendarView.
	 */
	public class MonthFlingListener extends GestureDetector.SimpleOnGestureListener {

		public static final float FLING_X_THRESHOLD = 1.0f;
		public static final float FLING_Y_THRESHOLD = 1.0f;

		/*
		 * flinging L to R = previous month R to L = next month
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onFling(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			CalendarView calView = ((CalendarView) getParent());
			boolean flinged = false;
			if ((e1.getX() - e2.getX()) > FLING_X_THRESHOLD) {
				calView.showMonthView(CalendarView.SHOW_NEXT_MONTH, CalendarView.DIRECTION_HORIZONTAL, 0);
				flinged = true;
			} else if ((e2.getX() - e1.getX()) > FLING_X_THRESHOLD) {
				calView.showMonthView(CalendarView.SHOW_PREV_MONTH, CalendarView.DIRECTION_HORIZONTAL, 0);
				flinged = true;
			}
			if (flinged) {
				return true;
			}
			return false;
		}
	}

	/**
	 * The listener receives the selected day's map each time the displayed month computes its
	 * selection centre, which happens on every draw.
	 */
	public void setOnSingleClickedListener(OnSingleClickedListener l) {
		this.onSingleClicked = l;
	}

	/**
	 * Called with the day's map when an already selected cell is tapped again.
	 */
	public void setOnDoubleClickedListener(OnDoubleClickedListener l) {
		this.onDoubleClicked = l;
	}

	/**
	 * drawCaption reads this colour on each draw.
	 */
	public void setCapColor(int capColor) {
		this.capColor = capColor;
	}

	public void setCapWeekDayColor(int capWeekDayColor) {
		this.capWeekDayColor = capWeekDayColor;
	}

	public void setCapTextSize(int textSize) {
		this.capTextSize = textSize;
	}

	public void setSolColor(int solColor) {
		this.solColor = solColor;
	}

	public void setSolWeekDayColor(int solWeekDayColor) {
		this.solWeekDayColor = solWeekDayColor;
	}

	public void setLunColor(int lunColor) {
		this.lunColor = lunColor;
	}

	public void setLunWeekDayColor(int lunWeekDayColor) {
		this.lunWeekDayColor = lunWeekDayColor;
	}

	public void setLunTextSize(int textSize) {
		this.lunTextSize = textSize;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	public void setCaptionmaring(int captionmaring) {
		this.captionmaring = captionmaring;
	}

	/**
	 * drawDayOfMonth and drawDayOfDrop set this from the row-count rule on every draw.
	 */
	private void setCellmargin(int cellmargin) {
		this.cellmargin = cellmargin;
	}

	/**
	 * Receives the year and month at the start of both drawing passes, which makes two calls per
	 * onDraw.
	 */
	public void setCalendarOnShow(OnCalendarShowListener calendarOnShow) {
		this.calendarOnShow = calendarOnShow;
	}

	public int getFirstWeekDayOfMonth() {
		return this.firstWeekDayOfMonth;
	}

	/**
	 * 1-based column of day 1; it takes effect at the next draw.
	 */
	public void setFirstWeekDayOfMonth(int startWeek) {
		this.firstWeekDayOfMonth = startWeek;
	}

	/**
	 * Sets the same field as setOnDoubleClickedListener.
	 */
	public void setOnDoubleClicked(OnDoubleClickedListener onDoubleClicked) {
		this.onDoubleClicked = onDoubleClicked;
	}

	public void setOnDrawSelectedShape(OnDrawSelectedShapeListener onDrawSelectedShape) {
		this.onDrawSelectedShape = onDrawSelectedShape;
	}

	public void setOnDrawLabelShape(OnDrawLabelShapeListener onDrawLabelShape) {
		this.onDrawLabelShape = onDrawLabelShape;
	}

	public Paint getClickSolPaint() {
		return clickSolPaint;
	}

	public void setClickSolPaint(Paint clickSolPaint) {
		this.clickSolPaint = clickSolPaint;
	}

	public int getClickSolColor() {
		return clickSolColor;
	}

	public void setClickSolColor(int clickSolColor) {
		this.clickSolColor = clickSolColor;
	}

	public Paint getClickLunPaint() {
		return clickLunPaint;
	}

	public void setClickLunPaint(Paint clickLunPaint) {
		this.clickLunPaint = clickLunPaint;
	}

	public int getClickLunColor() {
		return clickLunColor;
	}

	public void setClickLunColor(int clickLunColor) {
		this.clickLunColor = clickLunColor;
	}

}
