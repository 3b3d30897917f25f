/*
 * True only for null or "", so whitespace such as " " counts as non-empty.
 */
package cc.qualevex.download.util;

public class TextUtils2 {
	public static boolean isEmpty(String s){
		return s == null || s.equals("");
	}
}
