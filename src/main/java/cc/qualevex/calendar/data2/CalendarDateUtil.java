/*
 * Holds static lookup tables and small converters for a Chinese calendar: stem-branch patterns,
 * per-day fortune and description texts, month and day name conversions, a numbered list of Buddha
 * names, drawable ids chosen by number, hour-to-branch mapping and date strings. The twelve-value
 * strings from getGanzhiPatterns are meant to be read through getBranchMap or splitBranchesByFlag,
 * which both pair position i with BRANCHES[i]. getKeysByValue gives the reverse lookup for any of
 * these maps. Each map getter builds a new HashMap on every call, so callers may change the result
 * without affecting later calls; the only shared state is the BRANCHES array.
 */
package cc.qualevex.calendar.data2;

import cc.qualevex.calendar.R;
import android.content.Context;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarDateUtil {
	@SuppressWarnings("unused")
	private static final String TAG = CalendarDateUtil.class.getSimpleName();

	/** 地支 */
	public static String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未",
			"申", "酉", "戌", "亥" };

	/**
	 * 干支对应的12位标记串（逗号分隔，按地支顺序）
	 */
	public static HashMap<String, String> getGanzhiPatterns() {
		// Holds 60 stem-branch keys, six per stem, each mapped to twelve 0/1 flags in BRANCHES
		// order. The flags depend only on the branch, not the stem: 子 and 午 share one string, as
		// do 丑/未, 寅/申, 卯/酉, 辰/戌 and 巳/亥. Every value has exactly twelve fields, as getBranchMap
		// requires.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("甲子", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("甲寅", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("甲辰", "0,0,1,0,1,1,0,0,1,1,0,1");
		map.put("甲午", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("甲申", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("甲戌", "0,0,1,0,1,1,0,0,1,1,0,1");

		map.put("乙丑", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("乙卯", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("乙巳", "0,1,0,0,1,0,1,1,0,0,1,1");
		map.put("乙未", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("乙酉", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("乙亥", "0,1,0,0,1,0,1,1,0,0,1,1");

		map.put("丙子", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("丙寅", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("丙辰", "0,0,1,0,1,1,0,0,1,1,0,1");
		map.put("丙午", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("丙申", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("丙戌", "0,0,1,0,1,1,0,0,1,1,0,1");

		map.put("丁丑", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("丁卯", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("丁巳", "0,1,0,0,1,0,1,1,0,0,1,1");
		map.put("丁未", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("丁酉", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("丁亥", "0,1,0,0,1,0,1,1,0,0,1,1");

		map.put("戊子", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("戊寅", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("戊辰", "0,0,1,0,1,1,0,0,1,1,0,1");
		map.put("戊午", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("戊申", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("戊戌", "0,0,1,0,1,1,0,0,1,1,0,1");

		map.put("己丑", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("己卯", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("己巳", "0,1,0,0,1,0,1,1,0,0,1,1");
		map.put("己未", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("己酉", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("己亥", "0,1,0,0,1,0,1,1,0,0,1,1");

		map.put("庚子", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("庚寅", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("庚辰", "0,0,1,0,1,1,0,0,1,1,0,1");
		map.put("庚午", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("庚申", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("庚戌", "0,0,1,0,1,1,0,0,1,1,0,1");

		map.put("辛丑", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("辛卯", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("辛巳", "0,1,0,0,1,0,1,1,0,0,1,1");
		map.put("辛未", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("辛酉", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("辛亥", "0,1,0,0,1,0,1,1,0,0,1,1");

		map.put("壬子", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("壬寅", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("壬辰", "0,0,1,0,1,1,0,0,1,1,0,1");
		map.put("壬午", "1,1,0,1,0,0,1,0,1,1,0,0");
		map.put("壬申", "1,1,0,0,1,1,0,1,0,0,1,0");
		map.put("壬戌", "0,0,1,0,1,1,0,0,1,1,0,1");

		map.put("癸丑", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("癸卯", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("癸巳", "0,1,0,0,1,0,1,1,0,0,1,1");
		map.put("癸未", "0,0,1,1,0,1,0,0,1,0,1,1");
		map.put("癸酉", "1,0,1,1,0,0,1,1,0,1,0,0");
		map.put("癸亥", "0,1,0,0,1,0,1,1,0,0,1,1");

		return map;
	}

	/**
	 * 得到阴历日期序号-凶吉
	 */
	public static HashMap<String, String> getDayFortuneMap() {
		// Covers the thirty day names 初一 to 三十: 17 map to 吉 and 13 to 凶. Days 21 to 29 are spelled
		// 二十一 and so on, so a 廿一-style name from getLunarDayToNumber finds no entry here.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("初一", "凶");
		map.put("初二", "凶");
		map.put("初三", "吉");
		map.put("初四", "吉");
		map.put("初五", "吉");
		map.put("初六", "吉");
		map.put("初七", "凶");
		map.put("初八", "吉");
		map.put("初九", "凶");
		map.put("初十", "吉");
		map.put("十一", "吉");
		map.put("十二", "凶");
		map.put("十三", "吉");
		map.put("十四", "吉");
		map.put("十五", "吉");
		map.put("十六", "吉");
		map.put("十七", "凶");
		map.put("十八", "吉");
		map.put("十九", "吉");
		map.put("二十", "凶");
		map.put("二十一", "凶");
		map.put("二十二", "吉");
		map.put("二十三", "吉");
		map.put("二十四", "凶");
		map.put("二十五", "凶");
		map.put("二十六", "吉");
		map.put("二十七", "吉");
		map.put("二十八", "凶");
		map.put("二十九", "凶");
		map.put("三十", "凶");

		return map;
	}

	public static HashMap<String, String> getDayDescriptionMap() {
		// Has 33 keys: the thirty day names in the same 二十一 spelling as getDayFortuneMap, plus 三十一
		// to 三十三, which getDayFortuneMap has no entry for.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("初一", "生命短");
		map.put("初二", "病多，麻烦多");
		map.put("初三", "变成富裕人家");
		map.put("初四", "怀业增广，气色好");
		map.put("初五", "增长财物");
		map.put("初六", "气色转衰");
		map.put("初七", "易招闲言，麻烦多");
		map.put("初八", "长寿");
		map.put("初九", "易遇年轻女子");
		map.put("初十", "增长快乐");
		map.put("十一", "增长出世间的智慧与世间的聪明");
		map.put("十二", "招病，生命危险");
		map.put("十三", "精进于佛法，最好");
		map.put("十四", "东西增多");
		map.put("十五", "增上福报");
		map.put("十六", "得病");
		map.put("十七", "容易失明，皮肤变绿");
		map.put("十八", "丢失财物");
		map.put("十九", "佛法增长");
		map.put("二十", "容易挨饿，不好");
		map.put("二十一", "易招传染病");
		map.put("二十二", "病情加重");
		map.put("二十三", "家族富裕");
		map.put("二十四", "遇传染病");
		map.put("二十五", "得沙眼，出迎风泪");
		map.put("二十六", "得安乐");
		map.put("二十七", "吉祥");
		map.put("二十八", "易发生打架");
		map.put("二十九", "掉魂，声音变哑");
		map.put("三十", "预见被争讼及死人");

		map.put("三十一", "忏净罪孽");
		map.put("三十二", "忏净罪孽");
		map.put("三十三", "增长智慧");

		return map;
	}

	/**
	 * 把逗号分隔的12个值按顺序对应到地支
	 * 
	 * @param str
	 * @return
	 */
	public static HashMap<String, String> getBranchMap(String str) {
		// Expects at least twelve comma-separated fields; fewer makes a get below throw
		// IndexOutOfBoundsException, and fields after the twelfth are ignored. Example: the 甲子
		// string maps 子 to "1", 丑 to "1" and 寅 to "0".
		String[] arr = str.split(",");
		List<String> list = Arrays.asList(arr);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("子", list.get(0));
		map.put("丑", list.get(1));
		map.put("寅", list.get(2));
		map.put("卯", list.get(3));
		map.put("辰", list.get(4));
		map.put("巳", list.get(5));
		map.put("午", list.get(6));
		map.put("未", list.get(7));
		map.put("申", list.get(8));
		map.put("酉", list.get(9));
		map.put("戌", list.get(10));
		map.put("亥", list.get(11));

		return map;
	}

	/**
	 * 根据标记把地支分成两组
	 * 
	 * @param str
	 * @return
	 */
	public static List[] splitBranchesByFlag(String str) {
		// Field i is paired with BRANCHES[i], so more than twelve fields throws
		// ArrayIndexOutOfBoundsException, and with fewer the remaining branches appear in neither
		// list.
		String[] arr = str.split(",");
		List<String> list = Arrays.asList(arr);

		List<String> set0 = new ArrayList<String>();
		List<String> set1 = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			// Only the exact text "1" counts as set; "0", an empty field or a padded " 1" all send
			// the branch to the second list. Example: the 甲子 string gives [子, 丑, 卯, 午, 申, 酉] and
			// [寅, 辰, 巳, 未, 戌, 亥].
			if (list.get(i).equals("1")) {
				set0.add(BRANCHES[i]);
			} else {
				set1.add(BRANCHES[i]);
			}
		}

		List[] sets = new List[2];
		sets[0] = set0;
		sets[1] = set1;

		return sets;
	}

	/**
	 * 得到map中所有符合value的key的集合
	 * 
	 * @param map
	 * @param value
	 * @return
	 */
	public static ArrayList getKeysByValue(
            @SuppressWarnings("rawtypes") Map map, String value) {
		// Scans every entry, so the cost grows with the map size; keys come back in the map's
		// iteration order, which for a HashMap is unspecified, and an empty list means no entry
		// matched.
		Set set = map.entrySet();
		Iterator i = set.iterator();

		ArrayList keyList = new ArrayList();

		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			// Calls equals on the stored value, so a null value in the map throws
			// NullPointerException, while a null argument simply matches nothing. Example:
			// searching getDayFortuneMap for 吉 returns its 17 day names.
			if (entry.getValue().equals(value)) {
				keyList.add(entry.getKey());
			}
		}

		return keyList;
	}
	

	
	/**
	 * 得到佛的名称
	 */
	public static HashMap<String, String> getBuddhaNameMap() {
		// Keys are the decimal strings "1" to "12", the same numbering getFoPictureResId takes as
		// an int, so a number must go through Integer.toString before lookup here.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("1", "阿弥陀佛");
		map.put("2", "金刚萨埵");
		map.put("3", "释迦牟尼佛");
		map.put("4", "药师佛");
		map.put("5", "除盖障菩萨");
		map.put("6", "地藏菩萨");
		map.put("7", "金刚手菩萨");
		map.put("8", "弥勒菩萨");
		map.put("9", "普贤菩萨");
		map.put("10", "四臂观音");
		map.put("11", "文殊菩萨");
		map.put("12", "虚空藏菩萨");

		return map;
	}

	/**
	 * 获取月份 中文描述对应数字
	 */
	public static HashMap<String, String> getMonthNumberMap() {
		HashMap<String, String> map = new HashMap<String, String>();

		// Keys are the 一月 style names and values the plain digits, so 十一月 gives "11".
		map.put("一月", "1");
		map.put("二月", "2");
		map.put("三月", "3");
		map.put("四月", "4");
		map.put("五月", "5");
		map.put("六月", "6");
		map.put("七月", "7");
		map.put("八月", "8");
		map.put("九月", "9");
		map.put("十月", "10");
		map.put("十一月", "11");
		map.put("十二月", "12");

		return map;
	}
	
	/**
	 * 获取月份名称
	 */
	public static HashMap<String, String> getMonthNameMap() {
		HashMap<String, String> map = new HashMap<String, String>();

		// Only 一月 is renamed, to 正月; the other eleven keys map to themselves.
		map.put("一月", "正月");
		map.put("二月", "二月");
		map.put("三月", "三月");
		map.put("四月", "四月");
		map.put("五月", "五月");
		map.put("六月", "六月");
		map.put("七月", "七月");
		map.put("八月", "八月");
		map.put("九月", "九月");
		map.put("十月", "十月");
		map.put("十一月", "十一月");
		map.put("十二月", "十二月");

		return map;
	}

	/**
	 * 获取月份 数字对应中文描述
	 */
	public static HashMap<String, String> getMonthNumeralMap() {
		HashMap<String, String> map = new HashMap<String, String>();

		// Values are month numerals without the 月 suffix, and 1 becomes 正 rather than 一. Feeding
		// 十一 plus 月 back into getLunarMonthNameToNumber finds nothing, because that map names
		// months 11 and 12 as 冬月 and 腊月.
		map.put("1", "正");
		map.put("2", "二");
		map.put("3", "三");
		map.put("4", "四");
		map.put("5", "五");
		map.put("6", "六");
		map.put("7", "七");
		map.put("8", "八");
		map.put("9", "九");
		map.put("10", "十");
		map.put("11", "十一");
		map.put("12", "十二");

		return map;
	}

    public static HashMap<String, String> getMonthNumeralMapCopy() {
        // Produces entries identical to getMonthNumeralMap.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("1", "正");
        map.put("2", "二");
        map.put("3", "三");
        map.put("4", "四");
        map.put("5", "五");
        map.put("6", "六");
        map.put("7", "七");
        map.put("8", "八");
        map.put("9", "九");
        map.put("10", "十");
        map.put("11", "十一");
        map.put("12", "十二");

        return map;
    }

	/**
	 * 获取月份 汉字月份对应的数字
	 */
	public static HashMap<String, String> getLunarMonthNameToNumber() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("正月", "1");
		map.put("二月", "2");
		map.put("三月", "3");
		map.put("四月", "4");
		map.put("五月", "5");
		map.put("六月", "6");
		map.put("七月", "7");
		map.put("八月", "8");
		map.put("九月", "9");
		map.put("十月", "10");
		// Months 11 and 12 are keyed 冬月 and 腊月, not 十一月 and 十二月, so names from getMonthNameMap for
		// those months are not found here.
		map.put("冬月", "11");
		map.put("腊月", "12");

		return map;
	}

	
	/**
	 * 获取 汉字日期对应的数字
	 */
	public static HashMap<String, String> getLunarDayToNumber() {
		// Days 21 to 29 use the 廿 spelling, unlike the day keys of getDayFortuneMap and
		// getDayDescriptionMap; the highest value is "30".
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("初一", "1");map.put("初二", "2");map.put("初三", "3");map.put("初四", "4");map.put("初五", "5");map.put("初六", "6");map.put("初七", "7");map.put("初八", "8");
		map.put("初九", "9");map.put("初十", "10");map.put("十一", "11");map.put("十二", "12");map.put("十三", "13");map.put("十四", "14");map.put("十五", "15");
		map.put("十六", "16");map.put("十七", "17");map.put("十八", "18");map.put("十九", "19");map.put("二十", "20");map.put("廿一", "21");map.put("廿二", "22");
		map.put("廿三", "23");map.put("廿四", "24");map.put("廿五", "25");map.put("廿六", "26");map.put("廿七", "27");map.put("廿八", "28");map.put("廿九", "29");
		map.put("三十", "30");

		return map;
	}

	
	
	/**
	 * 计算序号对应的佛图片id，不在1到12之间时返回0
	 * 
	 * @param context
	 * @param month
	 * @return
	 */
	public static int getFoPictureResId(Context context, int month) {
		// Stays 0 for any number outside 1 to 12, so callers must check for 0 before passing the
		// result on as a drawable id. Example: 7 gives calendar_fo_picture_07.
		int resId = 0;

		if (month == 1) {
			resId = R.drawable.calendar_fo_picture_01;
		} else if (month == 2) {
			resId = R.drawable.calendar_fo_picture_02;
		} else if (month == 3) {
			resId = R.drawable.calendar_fo_picture_03;
		} else if (month == 4) {
			resId = R.drawable.calendar_fo_picture_04;
		} else if (month == 5) {
			resId = R.drawable.calendar_fo_picture_05;
		} else if (month == 6) {
			resId = R.drawable.calendar_fo_picture_06;
		} else if (month == 7) {
			resId = R.drawable.calendar_fo_picture_07;
		} else if (month == 8) {
			resId = R.drawable.calendar_fo_picture_08;
		} else if (month == 9) {
			resId = R.drawable.calendar_fo_picture_09;
		} else if (month == 10) {
			resId = R.drawable.calendar_fo_picture_010;
		} else if (month == 11) {
			resId = R.drawable.calendar_fo_picture_011;
		} else if (month == 12) {
			resId = R.drawable.calendar_fo_picture_012;
		}

		return resId;
	}

	/**
	 * 获取时间对应的时辰
	 * 
	 * @param hour
	 * @return
	 */
	public static String getShichen(int hour) {
		String shichen = "";

		// This first test takes both hour 23 and every value below 1, including negatives, and the
		// later tests cover 1 to 22, so any int yields a branch and the empty start value is never
		// returned. Example: hour 14 falls in 13 to 15 and gives 未; hour 25 gives 子.
		if (hour >= 23 || hour < 1) {
			shichen = "子";
		} else if (hour >= 1 && hour < 3) {
			shichen = "丑";
		} else if (hour >= 3 && hour < 5) {
			shichen = "寅";
		} else if (hour >= 5 && hour < 7) {
			shichen = "卯";
		} else if (hour >= 7 && hour < 9) {
			shichen = "辰";
		} else if (hour >= 9 && hour < 11) {
			shichen = "巳";
		} else if (hour >= 11 && hour < 13) {
			shichen = "午";
		} else if (hour >= 13 && hour < 15) {
			shichen = "未";
		} else if (hour >= 15 && hour < 17) {
			shichen = "申";
		} else if (hour >= 17 && hour < 19) {
			shichen = "酉";
		} else if (hour >= 19 && hour < 21) {
			shichen = "戌";
		} else if (hour >= 21 && hour < 23) {
			shichen = "亥";
		}

		return shichen;
	}


	public static String buildDateString(int year, int month) {
		// The year is not padded, so year 999 contributes three characters and a negative year
		// includes its minus sign; the day part is always the literal "01".
		String dateStr = Integer.toString(year) + LunarCalendar.twoDigits(month)
				+ "01";

		return dateStr;
	}
	
	/**
	 * 获得有日期的字符串，日由 calcDayIndex 计算
	 * @param year
	 * @param month
	 * @return
	 */
	public static String buildDateStringWithDay(int year, int month) {
		// The day part is whatever LunarCalendar.getSolarMonthDays returns for this year and
		// month, passed through the same twoDigits formatting as the month.
		int day = calcDayIndex(year, month);
		
		String dateStr = Integer.toString(year) + LunarCalendar.twoDigits(month)
				+ LunarCalendar.twoDigits(day);

		return dateStr;
	}
	
	/**
	 * 根据年的数据和月份计算日序号
	 * @param year
	 * @param month
	 * @return
	 */
	public static int calcDayIndex(int year, int month) {
		// Passes the arguments straight through, so every rule on their range belongs to
		// getSolarMonthDays.
		return LunarCalendar.getSolarMonthDays(year, month);
	}


	/**
	 * The display names of the zangli table's month codes "1" to "12": 一月 to 十二月. The name
	 * and the day note together read as 十月初八.
	 */
	public static HashMap<String, String> getZodiacMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int month = 1; month <= 12; month++) {
			// Reads lunarMonthNames at indices 0 to 11, so that array needs at least twelve
			// entries or this throws ArrayIndexOutOfBoundsException; keys are "1" to "12".
			map.put(Integer.toString(month), LunarCalendar.lunarMonthNames[month - 1] + "月");
		}
		return map;
	}
}
