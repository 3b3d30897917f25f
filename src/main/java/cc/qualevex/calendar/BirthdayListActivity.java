/*
 * Lists the birthday schedules that ScheduleQuery returns for event id 100, sorted and grouped
 * under pinyin initials, with a clickable letter sidebar. loadBirthdays fills birthdayMap with the
 * raw entities and, through addBirthdayItem, birthdayItems with display records holding the next
 * occurrence, age, countdown and alert date. It also fills sectionItems with labels made of the
 * cleaned title plus the schedule id. buildSectionIndex turns those labels into one sorted array
 * of single-letter headers and pinyin keys, addSectionItems expands it into displayItems, and
 * letterIndex records where each header sits before a new BirthdayAdapter is set. refreshAdapter
 * repeats this whole pipeline on every resume and activity result, while the sidebar letters are
 * added once, on the first window focus after the index layout has a measured height.
 */
package cc.qualevex.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.model.EventRecord;
import cc.qualevex.calendar.widget.alert.AlertScheduler;
import cc.qualevex.calendar.widget.birthday.BirthdayAdapter;
import cc.qualevex.calendar.widget.birthday.BirthdayItem;
import cc.qualevex.calendar.widget.pinyin.PinyinHelper;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BirthdayListActivity extends BaseActivity {
	static final String TAG = BirthdayListActivity.class.getSimpleName();
	Context context;
	ListView listView;
	RelativeLayout searchCancel;
	LinearLayout searchImage;
	EditText searchEdit;
	/**
	 * Display records keyed by schedule id, written by addBirthdayItem and handed to the adapter
	 * together with birthdayMap.
	 */
	HashMap<Integer, EventRecord> birthdayItems;
	HashMap<Integer, ScheduleEntity> birthdayMap;
	TextView tipText;
	/**
	 * Maps a sidebar letter to the position of its header in displayItems; letters with no header
	 * get no entry.
	 */
	HashMap<String, Integer> letterIndex;
	/**
	 * 27 sidebar entries; onWindowFocusChanged divides the index layout's measured height by this
	 * count to get each row's height.
	 */
	String[] letters = new String[] { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	int itemHeight;
	List<BirthdayItem> sectionItems = null;
	View popupView;
	private LinearLayout emptyLayout;
	private RelativeLayout searchBar;
	/**
	 * Set after the sidebar letters are first added, so later focus changes do not add them again.
	 */
	private boolean measured = false;
	private List<ScheduleEntity> allBirthdays;
	/**
	 * Reminder offset of the schedule most recently processed by addBirthdayItem, subtracted from
	 * its next occurrence to get the alert date.
	 */
	private long showMillis;
	private List<BirthdayItem> displayItems = new ArrayList<BirthdayItem>();
	private LinearLayout indexLayout;
	BirthdayAdapter adapter;
	private ScheduleQuery birthdayDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthday_listview_frame);
		// Must run before initViews and initListeners: initAdapter needs birthdayDao, both maps
		// and emptyLayout, and the listeners attach to searchEdit and searchCancel found here.
		initFields();
		initTitleBar();
		initViews();
		initListeners();
	}

	private void initViews() {
		indexLayout = (LinearLayout) this.findViewById(R.id.layout);
		indexLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		listView = (ListView) findViewById(R.id.listView);
		tipText = (TextView) findViewById(R.id.tv);
		tipText.setVisibility(View.GONE);
		initAdapter();
		// Checked after initAdapter has loaded, so the callback is set only when the load produced
		// no schedules at all.
		if (birthdayItems.isEmpty() && birthdayMap.isEmpty()) {
			adapter.setSelectionCallback(new BirthdayListSearchListener(this));
		}

	}

	private void initListeners() {
		searchEdit.setOnFocusChangeListener(new BirthdayListFocusListener(this));
		searchEdit
				.setOnEditorActionListener(new BirthdayListEditorActionListener(
						this));
		searchCancel
				.setOnClickListener(new BirthdayListClearSearchListener2(this));
	}

	private void initFields() {
		context = this;
		birthdayDao = new ScheduleQuery(context);
		birthdayItems = new HashMap<Integer, EventRecord>();
		birthdayMap = new HashMap<Integer, ScheduleEntity>();
		emptyLayout = (LinearLayout) this
				.findViewById(R.id.nothing_birthday_remind_layout);
		searchImage = (LinearLayout) this
				.findViewById(R.id.search_image);
		searchCancel = (RelativeLayout) this
				.findViewById(R.id.search_cancel);
		searchEdit = (EditText) this.findViewById(R.id.search_edit);
		popupView =  this.findViewById(R.id.fl_popup);
		popupView.setOnClickListener(new BirthdayListClearSearchListener(this));
	}

	private void initTitleBar() {
		Button backButton = (Button) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BirthdayListBackListener(this));
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.calendar_birthday_items);
		ImageView button = (ImageView) findViewById(R.id.calendar_edit_add_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new BirthdayListAddListener(this));
		Button fab = (Button) this
				.findViewById(R.id.add_birthday);
		fab.setOnClickListener(new BirthdayListFabListener(this));
	}

	// 此处设置项目显示时间
	private void addBirthdayItem(ScheduleEntity schedule) {

		// Runs before this schedule's record is stored, so it reflects the maps as they were on
		// entry; initAdapter sets the visibility again after the full load.
		if (!birthdayItems.isEmpty() && !birthdayMap.isEmpty()) {
			Logger.debug(TAG, "TAG111111");
			listView.setVisibility(ListView.VISIBLE);
			emptyLayout.setVisibility(LinearLayout.GONE);
		} else {
			listView.setVisibility(ListView.GONE);
			emptyLayout.setVisibility(LinearLayout.VISIBLE);
		}
		int scheduleId = schedule.getScheduleID();
		int startYear = schedule.getStartYear();
		int startMonth = schedule.getStartMonth();
		int startDay = schedule.getStartDay();
		int calendarType = schedule.getCalendarType();
		int scheduleAvailable = schedule.getAvailable();
		String title = schedule.getTitle();
		int earlyId = schedule.getEarlyTime();
		showMillis = AlertScheduler.reminderOffsetMillis(earlyId);
		String showBirthday = null;
		String durationLabel = "";
		int age = 0;
		Logger.debug(
				TAG,
				" getShowBirthdaymills " + startYear + " birthdayM = "
						+ startMonth + "birthdayD = "
						+ startDay);
		// 第一种情况，设置了出生年的情况
		if (startYear > 0) {

			int tempYear = startYear;
			int tempMonth = startMonth;
			int tempDay = startDay;
			// Calendar type 1 is lunar: lunarToSolar takes day, month, year and returns the solar
			// date as {day, month, year}, so the indexes below run in reverse.
			if (calendarType == 1) {
				Logger.debug(
						TAG,
						"getShowBirthday  n earlyId="
								+ earlyId
								+ "calendarType="
								+ calendarType
								+ "year="
								+ startYear
								+ "month="
								+ startMonth + "day=" + startDay);
				int[] datearray = LunarCalendar.lunarToSolar(startDay, startMonth,
						startYear, false);
				tempYear = datearray[2];
				tempMonth = datearray[1];
				tempDay = datearray[0];

				Logger.debug(
						TAG,
						"getShowBirthday  n earlyId="
								+ earlyId
								+ "calendarType="
								+ calendarType
								+ "year="
								+ tempYear
								+ "month="
								+ tempMonth
								+ "day="
								+ tempDay);
			}
			// The solar birth date is kept here for the age calculation before tempYear is
			// advanced below.
			int birthYear = tempYear;
			int birthMonth = tempMonth;
			int birthDay = tempDay;
			// The lunar year is counted separately because each step re-converts the lunar date,
			// and its solar year need not rise in step with the lunar one.
			int lunarYear = startYear;
			// 逐年往后推，直到得到下一个生日
			while (!DateUtil.isFutureDate(tempYear, tempMonth, tempDay)) {
				tempYear++;
				if (calendarType == 1) {
					lunarYear++;
					int[] datearray = LunarCalendar.lunarToSolar(startDay,
							startMonth, lunarYear, false);
					tempYear = datearray[2];
					tempMonth = datearray[1];
					tempDay = datearray[0];
				}
				Logger.debug(TAG, "getShowBirthday" + tempYear + "   = "
						+ tempMonth + "  =  " + tempDay);
			}

			Time now = new Time();
			now.setToNow();

			Logger.debug(TAG,
					"getShowBirthday  calendarType =" + calendarType + "  day"
							+ "  = " + startDay);
			if (calendarType == 0) {
				// The solar label pairs the birth year with the month and day of the next
				// occurrence, which for a solar date equal the birth month and day.
				showBirthday = CommonUtils.getStringRes(context, R.string.solar_blank_text)
						+ startYear + CommonUtils.getStringRes(context, R.string.year) + tempMonth
						+ CommonUtils.getStringRes(context, R.string.month) + tempDay + CommonUtils.getStringRes(context, R.string.day);
			} else {
				// lunarDays is indexed from zero, so startDay must lie between 1 and the table's
				// length.
				String day = LunarCalendar.lunarDays[startDay - 1];
				String month = CalendarDateUtil.getMonthNumeralMap()
						.get(Integer.toString(startMonth));
				showBirthday = CommonUtils.getStringRes(context, R.string.lunar_blank_text) + startYear
						+ CommonUtils.getStringRes(context, R.string.year) + month + CommonUtils.getStringRes(context, R.string.month) + day;
			}

			// 此处应该算年龄，还有几天出生
			age = DateUtil.yearsSince(birthYear, birthMonth, birthDay);
			long millis = DateUtil.millisUntilDate(tempYear, tempMonth,
					tempDay);
			durationLabel = DateUtil.formatDurationLabel(millis);

			// From here on the start fields hold the next solar occurrence, which the alert-date
			// step below relies on.
			startYear = tempYear;
			startMonth = tempMonth;
			startDay = tempDay;
		}

		// 第二种情况，没有设置出生年的情况
		else if (startYear < 0) {
			if (calendarType == 0) {
				// Counts up from the stored negative year, one year per pass, until the solar
				// month and day fall in the future; no age is computed on this path.
				while (!DateUtil.isFutureDate(startYear, startMonth, startDay)) {
					startYear++;
				}

				showBirthday = CommonUtils.getStringRes(context, R.string.solar_blank_text)
						+ startMonth + CommonUtils.getStringRes(context, R.string.month) + startDay + CommonUtils.getStringRes(context, R.string.day);
			} else {
				// The future check is made on the lunar date itself; only afterwards is the found
				// lunar year converted to a solar date.
				while (!DateUtil.isFutureLunarDate(startYear, startMonth, startDay)) {
					startYear++;
				}

				int[] datearray = LunarCalendar.lunarToSolar(startDay, startMonth,
						startYear, false);
				String day = LunarCalendar.lunarDays[startDay - 1];
				// Parsing startMonth back from its own decimal string yields the same int, so this
				// indexes lunarMonthNames at startMonth - 1.
				String month = LunarCalendar.lunarMonthNames[Integer
						.parseInt(startMonth + "") - 1];
				showBirthday = CommonUtils.getStringRes(context, R.string.lunar_blank_text)
						+ month + CommonUtils.getStringRes(context, R.string.month) + day;
				// The start fields are swapped for the solar date so the countdown and the alert
				// date use real calendar days.
				startYear = datearray[2];
				startMonth = datearray[1];
				startDay = datearray[0];
			}
			// 此处应该算天数

			long millis = DateUtil.millisUntilDate(startYear, startMonth,
					startDay);
			durationLabel = DateUtil.formatDurationLabel(millis);

		}

		Logger.debug(
				TAG,
				" getShowBirthdaymills " + startYear + " birthdayM = "
						+ startMonth + "birthdayD = "
						+ startDay);
		// The alert date is the next occurrence minus the reminder offset; an offset of one day
		// before an occurrence on 2025-03-05 gives the day before, joined from the map's year,
		// month and day as "year-month-day".
		HashMap<String, String> dateMap = AlertScheduler.toDateMap(AlertScheduler.dateToMillis(startYear, startMonth, startDay)-showMillis );

		String showAlert = dateMap.get("year") + "-" + dateMap.get("month")
				+ "-" + dateMap.get("day");
		Logger.debug(TAG, "getShowBirthdayshowBirthday" + showBirthday);
		EventRecord eventRecord = new EventRecord(scheduleId, age, title,
				showAlert, showBirthday, durationLabel,
				scheduleAvailable);
		// Keyed by schedule id, so a reload replaces the record stored for that id.
		birthdayItems.put(scheduleId, eventRecord);
	}

	/**
	 * Rebuilds sectionItems from titles that contain the query in any case.
	 * An empty query matches every title. If allBirthdays is null, the result is empty.
	 */
	final void filterBirthdays(String hanzi) {
		sectionItems = new ArrayList<BirthdayItem>();

		ArrayList<String> birthdayList = new ArrayList<String>();

		if (allBirthdays != null) {
			for (int i = 0; i < allBirthdays.size(); i++) {
				boolean isHas = allBirthdays.get(i).getTitle().toLowerCase(Locale.CHINESE)
						.contains(hanzi.toLowerCase(Locale.CHINESE));
				if (isHas) {
					// Labels use the same cleaned-title-plus-id form as loadBirthdays; only
					// sectionItems is rebuilt here, not displayItems.
					birthdayList.add(keepLettersAndChinese(allBirthdays.get(i)
							.getTitle()).toString()
							+ Integer.toString(allBirthdays.get(i)
									.getScheduleID()));
				}

			}

			for (int i = 0; i < birthdayList.size(); i++) {
				BirthdayItem bitem = new BirthdayItem(birthdayList.get(i));
				sectionItems.add(bitem);
			}
		}
	}

	/**
	 * Requires buildSectionIndex to have run first, since it sets each item's detail to the pinyin
	 * key matched here. One-character entries become header items; for every longer key, each
	 * sectionItem whose detail equals it is appended with its label and detail.
	 */
	private void addSectionItems(String[] sortedNames) {

		for (int i = 0; i < sortedNames.length; i++) {
			if (sortedNames[i].length() != 1) {
				for (int j = 0; j < sectionItems.size(); j++) {
					if (sortedNames[i].equals(sectionItems.get(j).getDetail())) {
						BirthdayItem item = new BirthdayItem(sectionItems
								.get(j).getLabel(),
								sectionItems.get(j).getDetail());
						this.displayItems.add(item);
					}
				}
			} else {
				BirthdayItem header = new BirthdayItem(sortedNames[i]);
				this.displayItems.add(header);
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!measured) {
			// The measured height is only non-zero once layout has happened, which is why the
			// sidebar is built on the first window focus rather than in onCreate.
			itemHeight = indexLayout.getMeasuredHeight() / letters.length;
			addLetterViews();
			measured = true;

		}

	}

	/**
	 * Returns the pinyin initials of the string as produced by PinyinHelper's initials mode.
	 */
	public static String getPinyinKey(String str) {
		return PinyinHelper.getInstance().convert(str, PinyinHelper.MODE_INITIALS);
	}

	/**
	 * Only ASCII a to z are shifted down by 32 to A to Z; any other character is returned
	 * unchanged.
	 */
	public static char toUpperChar(char c) {
		if (c <= 'z' && c >= 'a') {
			c = (char) (c - 32);
		}
		return c;
	}

	/**
	 * Returns the distinct uppercase initials mixed with every item's pinyin key, sorted
	 * case-insensitively. For keys "ab5" and "ac9" the result is ["A", "ab5", "ac9"]: a one-letter
	 * header sorts before the keys that start with it, because a prefix comes before any longer
	 * string.
	 */
	public String[] buildSectionIndex(List<BirthdayItem> birthdayItems) {

		Set<String> allKeys = new TreeSet<String>();
		for (BirthdayItem birthdayItem : birthdayItems) {
			String label = birthdayItem.getLabel();
			// Needs a non-empty pinyin key, since substring(0, 1) throws on an empty string.
			String initial = getPinyinKey(label).substring(0, 1);
			char[] cs = initial.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				cs[i] = toUpperChar(cs[i]);
			}
			// The TreeSet drops repeated initials and keeps them in sorted order, so the array
			// below gets one header per distinct letter.
			allKeys.add(String.valueOf(cs[0]));
		}

		String[] titles = new String[birthdayItems.size() + allKeys.size()];
		Iterator<String> iter = allKeys.iterator();
		int index = 0;
		while (iter.hasNext()) {
			titles[index] = iter.next();
			index++;
		}

		String[] names = new String[birthdayItems.size()];
		for (int i = 0; i < birthdayItems.size(); i++) {
			// The detail set here is the key addSectionItems later matches against the sorted
			// names.
			birthdayItems.get(i).setDetail(
					getPinyinKey(birthdayItems.get(i).getLabel().toString()));
			names[i] = getPinyinKey(birthdayItems.get(i).getLabel().toString());
		}
		// The keys are placed after the headers in the array; the sort below then interleaves
		// them.
		System.arraycopy(names, 0, titles, allKeys.size(), names.length);
		Arrays.sort(titles, String.CASE_INSENSITIVE_ORDER);
		return titles;

	}

	public void addLetterViews() {
		// Every letter row shares one layout of wrap-content width and itemHeight height, so the
		// 27 rows together fill the measured index layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
		for (int i = 0; i < letters.length; i++) {
			TextView tv = new TextView(BirthdayListActivity.this);
			tv.setLayoutParams(layoutParams);
			tv.setText(letters[i]);
			tv.setPadding(10, 0, 10, 0);
			tv.setTextSize(12);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.RIGHT);
			indexLayout.setGravity(Gravity.RIGHT);
			indexLayout.addView(tv);
			indexLayout.setOnTouchListener(new BirthdayIndexTouchListener(this));
		}
	}

	/**
	 * Builds three things in a single pass over the loaded schedules: section labels, the entity
	 * map and the display records. When the query returns null, sectionItems stays empty and
	 * neither map is touched.
	 */
	private void loadBirthdays() {
		sectionItems = new ArrayList<BirthdayItem>();
		allBirthdays = new ArrayList<ScheduleEntity>();
		// The list allocated on the line above is replaced by the query result, which may be null.
		allBirthdays = birthdayDao.getSchedulesByEventId(100);
		ArrayList<String> birthdayList = new ArrayList<String>();
		if (allBirthdays != null) {
			for (int i = 0; i < allBirthdays.size(); i++) {
				birthdayList.add(keepLettersAndChinese(
						allBirthdays.get(i).getTitle()).toString()
						+ Integer.toString(allBirthdays.get(i)
								.getScheduleID()));
				birthdayMap.put(allBirthdays.get(i).getScheduleID(),
						allBirthdays.get(i));
				addBirthdayItem(allBirthdays.get(i));
			}

			for (int i = 0; i < birthdayList.size(); i++) {
				BirthdayItem bitem = new BirthdayItem(birthdayList.get(i));
				sectionItems.add(bitem);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Logger.debug(TAG, "11111111111111=" + birthdayItems.toString());
		// The visibility is chosen from the maps as they stand before the reload that follows.
		if (!birthdayItems.isEmpty() && !birthdayMap.isEmpty()) {
			Logger.debug(TAG, "TAG111111");
			listView.setVisibility(ListView.VISIBLE);
			emptyLayout.setVisibility(LinearLayout.GONE);
			refreshAdapter();
		} else {
			listView.setVisibility(ListView.GONE);
			emptyLayout.setVisibility(LinearLayout.VISIBLE);
			refreshAdapter();
		}
		// With request and result code both 11 and data present, the list is reloaded a second
		// time.
		if (requestCode == 11
				&& resultCode == 11) {
			if (data != null) {
				Logger.debug(TAG, "TAG=========");
				refreshAdapter();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made by screens started from here appear on return.
		refreshAdapter();
	}

	private void initAdapter() {
		loadBirthdays();
		String[] names = buildSectionIndex(sectionItems);
		addSectionItems(names);
		letterIndex = new HashMap<String, Integer>();
		for (int i = 0; i < letters.length; i++) {
			// Only header items carry a bare letter as their label, because item labels end with
			// the schedule id; the last match for each letter is the one kept.
			for (int j = 0; j < displayItems.size(); j++) {
				if (displayItems.get(j).getLabel().equals(letters[i])) {
					letterIndex.put(letters[i], j);
				}
			}
		}

		if (birthdayItems.isEmpty() && birthdayMap.isEmpty()) {
			listView.setVisibility(ListView.GONE);
			emptyLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			listView.setVisibility(ListView.VISIBLE);
			emptyLayout.setVisibility(LinearLayout.GONE);
		}
		adapter = new BirthdayAdapter(this, displayItems, birthdayItems,
				birthdayMap);
		listView.setAdapter(adapter);
	}

	/**
	 * Rebuilds everything from the database; displayItems must be replaced because addSectionItems
	 * only appends to it, and a new adapter is created on each call.
	 */
	final void refreshAdapter() {
		allBirthdays =new ArrayList<ScheduleEntity>();
		sectionItems = new ArrayList<BirthdayItem>();
		displayItems = new ArrayList<BirthdayItem>();
		loadBirthdays();
		String[] names = buildSectionIndex(sectionItems);
		addSectionItems(names);
		letterIndex = new HashMap<String, Integer>();
		for (int i = 0; i < letters.length; i++) {
			for (int j = 0; j < displayItems.size(); j++) {
				if (displayItems.get(j).getLabel().equals(letters[i])) {
					letterIndex.put(letters[i], j);
				}
			}
		}
		adapter = new BirthdayAdapter(this, displayItems, birthdayItems,
				birthdayMap);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Drops every non-digit character and parses the rest, so "No.12a" gives 12; text with no
	 * digits, or a number too large for an int, throws NumberFormatException.
	 */
	public static int parseNumber(String number) {
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(number);
		String temp = m.replaceAll("").trim();
		return Integer.parseInt(temp);
	}


	/**
	 * Same digit-stripping parse as parseNumber, with the same exceptions for an empty or
	 * overflowing digit string.
	 */
	public static int parseNumberFromText(String text) {
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(text);
		String temp = m.replaceAll("").trim();
		return Integer.parseInt(temp);
	}

	/**
	 * Keeps ASCII letters, the CJK range U+4E00 to U+9FA5, and, because they sit inside the
	 * character class, the parentheses; "Tom (李) 1!" becomes "Tom(李)".
	 */
	public static String keepLettersAndChinese(String value) {
		// 清除掉所有特殊字符
		String regEx = "[^(a-zA-Z\u4E00-\u9FA5)]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(value);
		return m.replaceAll("").trim();
	}
}
