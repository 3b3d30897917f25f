/*
 * Holds one zangli row as ZangLiDao.queryItems builds it: the row id, zid, the year, month and day
 * notes, the zodiac display name, a further note and the pssd text, all passed through unchanged.
 */
package cc.qualevex.calendar.data;

public class ZangLiItem {
	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * queryItems reads this with getInt, though the table that ZangLiDbHelper creates declares zid
	 * as TEXT.
	 */
	private int zid;

	private String yearNote;

	private String monthNote;

	private String zodiacName;

	private String dayNote;

	private String note;
	
	private String shengDan;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getZid() {
		return zid;
	}

	public void setZid(int zid) {
		this.zid = zid;
	}

	public String getYearNote() {
		return yearNote;
	}

	public void setYearNote(String yearNote) {
		this.yearNote = yearNote;
	}

	public String getMonthNote() {
		return monthNote;
	}

	public void setMonthNote(String monthNote) {
		this.monthNote = monthNote;
	}

	public String getDayNote() {
		return dayNote;
	}

	public void setDayNote(String dayNote) {
		this.dayNote = dayNote;
	}

	public String getZodiacName() {
		return zodiacName;
	}

	public void setZodiacName(String zodiacName) {
		this.zodiacName = zodiacName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public String getShengDan() {
		return shengDan;
	}

	public void setShengDan(String shengDan) {
		this.shengDan = shengDan;
	}

	/**
	 * Returns the constant 1 and reads no instance state.
	 */
	public static long getVersion() {
		return 1;
	}

	public ZangLiItem() {
	}

	/**
	 * Parameter order is yearNote, monthNote, zodiacName, dayNote, note, shengDan; all are
	 * strings, so a swap compiles without error.
	 */
	public ZangLiItem(int id, int zid, String yearNote, String monthNote,
			String zodiacName, String dayNote, String note, String shengDan) {
		this.id = id;
		this.zid = zid;
		this.yearNote = yearNote;
		this.monthNote = monthNote;
		this.zodiacName = zodiacName;
		this.dayNote = dayNote;
		this.note = note;
		this.shengDan = shengDan;
	}

}
