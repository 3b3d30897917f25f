/*
 * Carries one schedule entry, with fields that match the schedule table's columns plus a pinyin
 * name that the table does not store. The constructors either fill everything by position or set
 * only the title and pinyin name, and the getters and setters pass values through unchanged.
 */
package cc.qualevex.calendar.data;

import java.io.Serializable;

public class ScheduleEntity implements Serializable {
	
	/**
	 * Fixed, so serialized copies stay readable after field changes, as long as those changes are
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matches the autoincrement primary key of the schedule table; the constructors that take only
	 * a title leave it at 0.
	 */
	private int scheduleID;

	private int eventId;

	private int repeatType;
	
	private int calendarType;
	
	/**
	 * An int flag, because the table stores isWholeDay as an integer column.
	 */
	private int isWholeDay;

	private String title;

	private String mark;

	/**
	 * Held as a long, though the schedule table declares addTime as text.
	 */
	private long addTime;

	private int startYear;
	
	private int startMonth;

	private int startWeek;

	private int startDay;

	/**
	 * A string, like the startTime text column, unlike the numeric start date fields above it.
	 */
	private String startTime;

	private int endInterval;

	private int earlyTime;

	private int available;

	private int birthdayId;

	/**
	 * Not among the schedule table's columns; only the eighteen-argument constructor, the
	 * two-string constructor and the setter fill it.
	 */
	private String pinYinName;

	public ScheduleEntity()
	{
		
	}
	/**
	 * Arguments come in a different order from the table columns (title and mark after
	 * calendarType, isWholeDay after mark), and neighbouring ints swapped by mistake still
	 * compile, so callers must follow this order exactly; pinYinName stays null.
	 */
	public ScheduleEntity(int scheduleID, int eventId, int repeatType, int calendarType,
			String title, String mark, int isWholeDay, long addTime, int startYear, int startMonth, int startWeek, 
			int startDay, String startTime, int endInterval, int earlyTime, int available, int birthdayId)
	{
		this.scheduleID=scheduleID;
		this.eventId=eventId;
		this.repeatType=repeatType;
		this.calendarType=calendarType;
		this.title=title;
		this.mark=mark;
		this.isWholeDay=isWholeDay;
		this.addTime=addTime;
		this.startYear = startYear;
		this.startMonth=startMonth;
		this.startWeek=startWeek;
		this.startDay=startDay;
		this.startTime=startTime;
		this.endInterval=endInterval;
		this.earlyTime=earlyTime;
		this.available=available;
		this.birthdayId=birthdayId;
	}
	
	/**
	 * Same assignments as the constructor above plus pinYinName; a change to either body has to be
	 * made in both.
	 */
	public ScheduleEntity(int scheduleID, int eventId, int repeatType, int calendarType,
			String title, String mark, int isWholeDay, long addTime, int startYear, int startMonth, int startWeek, 
			int startDay, String startTime, int endInterval, int earlyTime, int available, int birthdayId,String pinYinName)
	{
		this.scheduleID=scheduleID;
		this.eventId=eventId;
		this.repeatType=repeatType;
		this.calendarType=calendarType;
		this.title=title;
		this.mark=mark;
		this.isWholeDay=isWholeDay;
		this.addTime=addTime;
		this.startYear = startYear;
		this.startMonth=startMonth;
		this.startWeek=startWeek;
		this.startDay=startDay;
		this.startTime=startTime;
		this.endInterval=endInterval;
		this.earlyTime=earlyTime;
		this.available=available;
		this.birthdayId=birthdayId;
		this.pinYinName = pinYinName;
	}

	/**
	 * Every numeric field stays 0, and mark, startTime and pinYinName stay null.
	 */
	public ScheduleEntity(String title) {
		this.title = title;
	}

	public ScheduleEntity(String title, String pinYinName) {
		this.title = title;
		this.pinYinName = pinYinName;
	}

	public int getScheduleID() {
		return scheduleID;
	}
	public void setScheduleID(int scheduleID) {
		this.scheduleID = scheduleID;
	}
	public int getEventId() {
		return eventId;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	public int getRepeatType() {
		return repeatType;
	}
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}
	public int getCalendarType() {
		return calendarType;
	}
	public void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}
	public int getIsWholeDay() {
		return isWholeDay;
	}
	public void setIsWholeDay(int isWholeDay) {
		this.isWholeDay = isWholeDay;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public int getStartYear() {
		return startYear;
	}
	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}
	public int getStartMonth() {
		return startMonth;
	}
	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}
	public int getStartWeek() {
		return startWeek;
	}
	public void setStartWeek(int startWeek) {
		this.startWeek = startWeek;
	}
	public int getStartDay() {
		return startDay;
	}
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public int getEndInterval() {
		return endInterval;
	}
	public void setEndInterval(int endInterval) {
		this.endInterval = endInterval;
	}
	public int getEarlyTime() {
		return earlyTime;
	}
	public void setEarlyTime(int earlyTime) {
		this.earlyTime = earlyTime;
	}
	public int getAvailable() {
		return available;
	}
	public void setAvailable(int available) {
		this.available = available;
	}
	public int getBirthdayId() {
		return birthdayId;
	}
	public void setBirthdayId(int birthdayId) {
		this.birthdayId = birthdayId;
	}
	public String getPinYinName() {
		return pinYinName;
	}
	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}
	/**
	 * Prints every field but labels addTime as "addtime"; null strings appear as 'null' inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		return "ScheduleEntity{" +
				"scheduleID=" + scheduleID +
				", eventId=" + eventId +
				", repeatType=" + repeatType +
				", calendarType=" + calendarType +
				", isWholeDay=" + isWholeDay +
				", title='" + title + '\'' +
				", mark='" + mark + '\'' +
				", addtime=" + addTime +
				", startYear=" + startYear +
				", startMonth=" + startMonth +
				", startWeek=" + startWeek +
				", startDay=" + startDay +
				", startTime='" + startTime + '\'' +
				", endInterval=" + endInterval +
				", earlyTime=" + earlyTime +
				", available=" + available +
				", birthdayId=" + birthdayId +
				", pinYinName='" + pinYinName + '\'' +
				'}';
	}
}
