/*
 * Feeds an ExpandableListView: each CalendarGroup is a header row showing its name followed by the
 * title, and each CalendarDay in it is a child row. The title is compared with three string
 * resources to pick how a child's dates and text are shown. Dates come from numeric ids read as
 * yyyyMMdd digits, which the private helpers slice and label with string resources.
 */
package cc.qualevex.calendar.widget.adapter;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cc.qualevex.calendar.data.CalendarDay;
import cc.qualevex.calendar.data.CalendarGroup;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class YijiExpandableAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "ExpandableAdapter.class";

	private HashMap<Integer, String> monthNames;
	private LayoutInflater inflater;
	private ArrayList<CalendarGroup> groups;
	private String title;
	private Context context;
	private HashMap<String, String> festivals;

	/**
	 * Keeps the caller's list itself, not a copy. Only this constructor sets title, context and
	 * festivals, which the row builders read.
	 */
	public YijiExpandableAdapter(Context context, ArrayList<CalendarGroup> groupList,
			String title) {

		inflater = LayoutInflater.from(context);

		groups = new ArrayList<CalendarGroup>();

		groups = groupList;
		this.title = title;
		this.context = context;
		festivals = CalendarDateUtil.getDayDescriptionMap();

	}

	/**
	 * Leaves groups null, so the count methods return 0 and no rows are requested.
	 */
	public YijiExpandableAdapter(Context context) {
		inflater = LayoutInflater.from(context);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// With no groups, a boxed 0 comes back instead of a day.
		return groups == null ? 0 : groups.get(groupPosition).getDays().get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groups == null ? 0 : childPosition;
	}

	@SuppressWarnings({ "static-access", "unchecked" })
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.calendar_select_yiji_listview_content,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.calendar_select_yiji_content_text);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.calendar_select_yiji_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (getChild(groupPosition, childPosition) != null) {

			CalendarGroup todayData = new CalendarGroup();
			todayData = groups.get(groupPosition);
			CalendarDay cd = todayData.getDays().get(childPosition);
			// The ids become digit strings that are sliced by position, so each needs at least
			// eight digits.
			String solarDate = formatSolarDate(Integer.toString(cd.getId()));
			Logger.debug(TAG, "runMonths" + cd.getLeap());
			String lunarDate = formatLunarDateLeap(
					Integer.toString(cd.getLunarId()), cd.getLeap());
			String lunarDateOne = formatLunarDate(Integer.toString(cd
					.getLunarId()));

			// The lifaTitle list shows the zangli_title label, the plain lunar date and festival
			// text taken from the lunar id; other titles show the day's own festival.
			if (title.equals(getResString(R.string.lifaTitle))) {

				holder.titleView.setText(solarDate + "  "
						+ getResString(R.string.zangli_title)
						+ lunarDateOne);
				holder.contentView
						.setText(getFestivalText(Integer.toString(cd
								.getLunarId())));
			} else if (title.equals(getResString(R.string.shengdan))) {

				// A lunarHoliday of "0" gives the lunar label with the leap-aware date; any other
				// value gives the zangli label with the plain date.
				if (cd.getLunarHoliday().equals("0")) {

					holder.titleView.setText(solarDate + "  "
							+ getResString(R.string.lunar)
							+ lunarDate);
					holder.contentView.setText(cd.getFestival());
				} else {

					holder.titleView.setText(solarDate + "  "
							+ getResString(R.string.zangli) + lunarDateOne);
					holder.contentView.setText(cd.getFestival());
				}

			} else {

				holder.titleView.setText(solarDate + "  "
						+ getResString(R.string.lunar)
						+ lunarDate);
				holder.contentView.setText(cd.getFestival());
			}

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups == null ? 0 : groups.get(groupPosition).getDays().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? 0 : groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// A new header is inflated on each call; convertView is not reused.
		View contentView = inflater.inflate(
				R.layout.calendar_select_yiji_listview_title, null);

		TextView textView = (TextView) contentView
				.findViewById(R.id.calendar_select_yiji_title_text);

		if (groups != null) {

			CalendarGroup groupData = groups.get(groupPosition);
			textView.setText(groupData.getName() + title);
		}
		return contentView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * Held in the row's tag, so a recycled row skips findViewById.
	 */
	private static class ViewHolder {

		TextView titleView;

		TextView contentView;

	}

	/**
	 * The digits are not parsed, so a month of 3 stays "03" before the month resource.
	 */
	private String formatSolarDate(String str) {

		String date = "";

		date = str.substring(0, 4) + CommonUtils.getStringRes(context, R.string.year)
				+ str.substring(4, 6) + CommonUtils.getStringRes(context, R.string.month)
				+ str.substring(6, 8) + CommonUtils.getStringRes(context, R.string.day);

		return date;
	}

	/**
	 * Parsing the month digits drops a leading zero, so "03" looks up key "3". The day digits
	 * minus one index lunarDays, so day 1 reads entry 0.
	 */
	private String formatLunarDate(String str) {

		String cn = CalendarDateUtil.getMonthNumeralMapCopy().get(
				Integer.toString(Integer.parseInt((str.substring(4, 6))))) + CommonUtils.getStringRes(context, R.string.month);
		String dd = LunarCalendar.lunarDays[Integer.parseInt(str
				.substring(6, 8)) - 1];

		return cn + dd;
	}

	/**
	 * Works like formatLunarDate, but reads getMonthNumeralMap rather than its copy and puts 闰 in
	 * front when runMonths is non-zero.
	 */
	private String formatLunarDateLeap(String str, int runMonths) {

		String r;
		if (runMonths == 0) {

			r = "";
		} else {
			r = "闰";
		}
		String cn = CalendarDateUtil.getMonthNumeralMap().get(
				Integer.toString(Integer.parseInt((str.substring(4, 6))))) + CommonUtils.getStringRes(context, R.string.month);
		String dd = LunarCalendar.lunarDays[Integer.parseInt(str
				.substring(6, 8)) - 1];

		return r + cn + dd;
	}

	private String getResString(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * Compares the MMdd part of the lunar id with three resource strings: the first two give
	 * lifaDataOne and the third gives lifaDataTwo. Otherwise the day digits pick a key from
	 * LunarCalendar.dayKeys and festivals supplies the text, which is null if the key is absent.
	 */
	private String getFestivalText(String str) {

		String festivalText = "";

		if (str.substring(4, 8)
				.equals(CommonUtils.getStringRes(context, R.string.ten_eight_num))
				|| str.substring(4, 8).equals(
						CommonUtils.getStringRes(context, R.string.eleven_eight_num))) {

			festivalText = getResString(R.string.lifaDataOne);
		} else if (str.substring(4, 8).equals(
				CommonUtils.getStringRes(context, R.string.twelve_twenty_five_num))) {

			festivalText = getResString(R.string.lifaDataTwo);

		} else {

			String temp = LunarCalendar.dayKeys[Integer
					.parseInt(str.substring(6, 8)) - 1];

			festivalText = festivals.get(temp);
		}
		return festivalText;
	}

}
