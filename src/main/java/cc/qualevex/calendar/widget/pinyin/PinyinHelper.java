/*
 * Turns Chinese text into upper-case pinyin without tones, character by character, through
 * pinyin4j. It gives either the full syllable of each character's first reading, or only the
 * initial letter in MODE_INITIALS. One shared instance keeps a single output format.
 */
package cc.qualevex.calendar.widget.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Hanzi to pinyin for the birthday list's A–Z index, backed by pinyin4j. */
public class PinyinHelper {
	/** The mode that gives each character's initial letter. */
	public static final int MODE_INITIALS = 3;

	/**
	 * Created when the class loads, so the format is set up once and shared.
	 */
	private static final PinyinHelper INSTANCE = new PinyinHelper();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		// Upper case without tone marks, so readings such as ZHANG can be compared and indexed.
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The text in upper-case pinyin: with MODE_INITIALS one letter a character, else the whole
	 * syllables. Characters without a reading stay as they are, letters upper-cased.
	 */
	public String convert(String text, int mode) {
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				readings = null;
			}
			// A character with no reading, such as a Latin letter or a digit, is kept and
			// upper-cased: "a" becomes "A".
			if (readings == null || readings.length == 0) {
				result.append(Character.toUpperCase(c));
			} else {
				// Only the first reading of a character with several is used. "张三" gives "ZS" in
				// MODE_INITIALS and "ZHANGSAN" otherwise.
				result.append(mode == MODE_INITIALS ? readings[0].substring(0, 1) : readings[0]);
			}
		}
		return result.toString();
	}
}
