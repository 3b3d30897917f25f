/*
 * Holds one calendar row as read by CalendarDao: a numeric id whose digits the DAO reads as year,
 * month and day, plus the lunar year, month and day, their names, a leap flag and many almanac
 * text columns. Most constructors fill only the fields one query selects and leave the rest zero
 * or null, so a reader must know which query built an instance before trusting a field. festival
 * is reused as a general text slot: different queries put pssd text, pusha names, jieQi text,
 * holiday text or good-item text in it.
 */
package cc.qualevex.calendar.data;

import java.io.Serializable;

/**
 * Day.
 */
public class CalendarDay implements Serializable {

    /**
     * Java serialization checks this id when reading an instance back, so changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    // main fields
    public int id;
    /**
     * Filled from the lid column by the range queries; it is zero when a constructor does not set
     * it.
     */
    public int lunarId;
    private int week;
    private String weekName;
    public int lunarYear;
    public int lunarMonth;
    /**
     * 1 for a leap lunar month and 0 otherwise, derived by CalendarDao from the lMonth text.
     */
    public int leap;
    public int lunarDay;
    public String lunarYearName;
    public String lunarMonthName;
    public String lunarDayName;
    private String yearZhu;
    private String monthZhu;
    private String dayZhu;
    private String wxYear;
    private String wxMonth;
    private String wxDay;
    private String jieQi;
    private String jieQiTime;
    private String shierJianXing;
    private String erShiBaXingSu;
    private String dayAnimal;
    private String chongAnimal;

    // text fields
    private String festival;
    private String gregorianHoliday;
    private String lunarHoliday;
    /**
     * No constructor fills this field; it is set only through setExtraText.
     */
    private String extraText;
    /**
     * Holds the gd code when built by the full constructor, but the matched yi text when built by
     * searchByYi through the (id, gd) constructor.
     */
    public String goodIndex;
    /**
     * The bd code, filled only by the full constructor.
     */
    private String badIndex;

    public int getLunarId() {
        return lunarId;
    }

    public void setLunarId(int lunarId) {
        this.lunarId = lunarId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CalendarDay() {

    }

    /**
     * Sets only the two ids; leap stays 0, so the day reads as non-leap.
     */
    public CalendarDay(int id, int lunarId) {
        this.id = id;
        this.lunarId = lunarId;
    }

    /**
     * Used by searchByYi, which passes the yi text rather than a gd code.
     */
    public CalendarDay(int id, String gd) {
        this.id = id;
        this.goodIndex = gd;
    }

    /**
     * Used by the pusha, jieQi, holiday and good-item queries, each passing its own text as
     * festival.
     */
    public CalendarDay(int id, int lunarId, int leap, String festival) {
        this.id = id;
        this.lunarId = lunarId;
        this.leap = leap;
        this.festival = festival;
    }

    /**
     * Like the four-argument form, but also stores a lunar holiday separately from festival.
     */
    public CalendarDay(int id, int lunarId, int leap, String festival, String lunarHoliday) {
        this.id = id;
        this.lunarId = lunarId;
        this.leap = leap;
        this.festival = festival;
        this.lunarHoliday = lunarHoliday;
    }

    public CalendarDay(int id, String lMonthName, String lDayName, String gd) {
        this.id = id;
        this.lunarMonthName = lMonthName;
        this.lunarDayName = lDayName;
        this.goodIndex = gd;
    }

    /**
     * The yi text goes into festival, not goodIndex, unlike the (id, gd) constructor.
     */
    public CalendarDay(int id, int lYear, int lMonth, int lDay, String lDayName, String yi) {
        this.id = id;
        this.lunarYear = lYear;
        this.lunarMonth = lMonth;
        this.lunarDay = lDay;
        this.lunarDayName = lDayName;
        this.festival = yi;
    }

    public CalendarDay(int id, String lDayName, String jieQi, String jieQiTime, String lunarHoliday) {
        this.id = id;
        this.lunarDayName = lDayName;
        this.jieQi = jieQi;
        this.jieQiTime = jieQiTime;
        this.lunarHoliday = lunarHoliday;
    }

    /**
     * Filled by queryDayRange from a whole calendar row. The chaoAnimal parameter is stored in
     * chongAnimal, and the caller passes pssd as festival.
     */
    public CalendarDay(int id, int week, String weekName, int lunarYear, int lunarMonth,
            int leap, int lunarDay, String lunarYearName, String lunarMonthName,
            String lunarDayName, String yearZhu, String monthZhu, String dayZhu, String wxYear,
            String wxMonth, String wxDay, String jieQi, String jieQiTime, String shierJianXing,
            String erShiBaXingSu, String dayAnimal, String chaoAnimal, String festival,
            String gregorianHoliday, String lunarHoliday, String goodIndex, String badIndex) {
        this.id = id;
        this.week = week;
        this.weekName = weekName;
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.leap = leap;
        this.lunarDay = lunarDay;
        this.lunarYearName = lunarYearName;
        this.lunarMonthName = lunarMonthName;
        this.lunarDayName = lunarDayName;
        this.yearZhu = yearZhu;
        this.monthZhu = monthZhu;
        this.dayZhu = dayZhu;
        this.wxYear = wxYear;
        this.wxMonth = wxMonth;
        this.wxDay = wxDay;
        this.jieQi = jieQi;
        this.jieQiTime = jieQiTime;
        this.shierJianXing = shierJianXing;
        this.erShiBaXingSu = erShiBaXingSu;
        this.dayAnimal = dayAnimal;
        this.chongAnimal = chaoAnimal;
        this.festival = festival;
        this.gregorianHoliday = gregorianHoliday;
        this.lunarHoliday = lunarHoliday;
        this.goodIndex = goodIndex;
        this.badIndex = badIndex;
    }

    public int getLeap() {
        return leap;
    }

    public void setLeap(int leap) {
        this.leap = leap;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(int lunarYear) {
        this.lunarYear = lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(int lunarDay) {
        this.lunarDay = lunarDay;
    }

    public String getLunarYearName() {
        return lunarYearName;
    }

    public void setLunarYearName(String lunarYearName) {
        this.lunarYearName = lunarYearName;
    }

    public String getLunarMonthName() {
        return lunarMonthName;
    }

    public void setLunarMonthName(String lunarMonthName) {
        this.lunarMonthName = lunarMonthName;
    }

    public String getLunarDayName() {
        return lunarDayName;
    }

    public void setLunarDayName(String lunarDayName) {
        this.lunarDayName = lunarDayName;
    }

    public String getYearZhu() {
        return yearZhu;
    }

    public void setYearZhu(String yearZhu) {
        this.yearZhu = yearZhu;
    }

    public String getMonthZhu() {
        return monthZhu;
    }

    public void setMonthZhu(String monthZhu) {
        this.monthZhu = monthZhu;
    }

    public String getDayZhu() {
        return dayZhu;
    }

    public void setDayZhu(String dayZhu) {
        this.dayZhu = dayZhu;
    }

    public String getWxYear() {
        return wxYear;
    }

    public void setWxYear(String wxYear) {
        this.wxYear = wxYear;
    }

    public String getWxMonth() {
        return wxMonth;
    }

    public void setWxMonth(String wxMonth) {
        this.wxMonth = wxMonth;
    }

    public String getWxDay() {
        return wxDay;
    }

    public void setWxDay(String wxDay) {
        this.wxDay = wxDay;
    }

    public String getJieQi() {
        return jieQi;
    }

    public void setJieQi(String jieQi) {
        this.jieQi = jieQi;
    }

    public String getJieQiTime() {
        return jieQiTime;
    }

    public void setJieQiTime(String jieQiTime) {
        this.jieQiTime = jieQiTime;
    }

    public String getShierJianXing() {
        return shierJianXing;
    }

    public void setShierJianXing(String shierJianXing) {
        this.shierJianXing = shierJianXing;
    }

    public String getErShiBaXingSu() {
        return erShiBaXingSu;
    }

    public void setErShiBaXingSu(String erShiBaXingSu) {
        this.erShiBaXingSu = erShiBaXingSu;
    }

    public String getDayAnimal() {
        return dayAnimal;
    }

    public void setDayAnimal(String dayAnimal) {
        this.dayAnimal = dayAnimal;
    }

    public String getChongAnimal() {
        return chongAnimal;
    }

    public void setChongAnimal(String choAnimal) {
        this.chongAnimal = choAnimal;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getGregorianHoliday() {
        return gregorianHoliday;
    }

    public void setGregorianHoliday(String gregorianHoliday) {
        this.gregorianHoliday = gregorianHoliday;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public void setLunarHoliday(String lunarHoliday) {
        this.lunarHoliday = lunarHoliday;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getGoodIndex() {
        return goodIndex;
    }

    public void setGoodIndex(String goodIndex) {
        this.goodIndex = goodIndex;
    }

    public String getBadIndex() {
        return badIndex;
    }

    public void setBadIndex(String badIndex) {
        this.badIndex = badIndex;
    }
}
