/*
 * Holds one calendaryiji row as YiJiDao reads it: the row id, the date column, year, month, day
 * and the yi and ji texts, all passed through unchanged.
 */
package cc.qualevex.calendar.data;

public class YiJiEntry {
	private int id;
	private int date;
	private int year;
	/**
	 * Stored as the table has it, which YiJiDao looks up as its zero-based month argument plus
	 * one.
	 */
	private int month;
	private int day;
	private String yi;
	private String ji;

	public YiJiEntry() {

	}

	/**
	 * Argument order matches the call in YiJiDao.queryByMonth.
	 */
	public YiJiEntry(int id, int date,int year,int month, int day, String yi, String ji) {
		this.id = id;
		this.date = date;
		this.year = year;
		this.month = month;
		this.day = day;
		this.yi = yi;
		this.ji = ji;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}
	
	public String getYi() {
		return yi;
	}

	public void setYi(String yi) {
		this.yi = yi;
	}

	public String getJi() {
		return ji;
	}

	public void setJi(String ji) {
		this.ji = ji;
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
}
