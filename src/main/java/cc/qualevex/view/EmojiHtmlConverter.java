/*
 * Rewrites each emoticon tag in one regex scan. The text between tags is copied unchanged by
 * appendTail, and null input yields an empty string.
 */
package cc.qualevex.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把 "[/default/group_hot_ico]" 这样的表情标签换成 &lt;img src="default_group_hot_ico"&gt;，
 * 交给 Html.fromHtml 的 ImageGetter 按 drawable 名字取图。
 */
public class EmojiHtmlConverter {

	private static final Pattern EMOJI = Pattern.compile("\\[/(\\w+)/(\\w+)]");

	public static String toHtml(String source) {
		if (source == null) {
			return "";
		}
		Matcher matcher = EMOJI.matcher(source);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Both groups match only \w characters, so the replacement never holds a $ or a
			// backslash that appendReplacement would treat specially.
			matcher.appendReplacement(sb, "<img src=\"" + matcher.group(1) + "_" + matcher.group(2) + "\"/>");
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
