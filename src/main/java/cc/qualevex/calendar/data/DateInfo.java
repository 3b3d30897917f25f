/*
 * Holds one calendar day as five plain ints (year, month, day, weekday and lunar day) that can be
 * serialized; nothing here checks ranges or fixes whether month or weekday count from zero or one.
 */
package cc.qualevex.calendar.data;

import java.io.Serializable;

public class DateInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int year;
	private int month;
	private int day;
	private int weekday;
	private int lunarDay;
	
	public DateInfo()
	{
		
	}
	/**
	 * Copies the five values as given, with no cross-check that weekday or lunarDay agree with the
	 * date.
	 */
	public DateInfo(int year, int month,int day,int weekday,int lunarDay)
	{
		this.year=year;
		this.month=month;
		this.day=day;
		this.weekday=weekday;
		this.lunarDay=lunarDay;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getWeekday() {
		return weekday;
	}
	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}
	public int getLunarDay() {
		return lunarDay;
	}
	public void setLunarDay(int lunarDay) {
		this.lunarDay = lunarDay;
	}

}
