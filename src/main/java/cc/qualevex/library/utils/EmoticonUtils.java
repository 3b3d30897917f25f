/*
 * Turns bracketed emoticon tags in text into image spans, either static images scaled to a
 * TextView's text size or animated GIFs loaded from assets and shared through a cache the caller
 * supplies. Tags such as "[/default/ok]" and asset names such as "default_ok" are converted both
 * ways by chained string replacement. defaultNames and defaultTags are parallel arrays in the same
 * order, and getEmojiIndex builds a tag-to-index map from defaultTags on first use. getDeleteStart
 * lets an editor remove a whole tag with one backspace.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cc.qualevex.library.span.DrawableImageSpan;
import cc.qualevex.view.GifView;

public class EmoticonUtils {
	public static String TAG = EmoticonUtils.class.getSimpleName();
	/**
	 * Lazily matches from a '[' to the nearest following ']', so "a[/default/ok]b[x]" yields
	 * "[/default/ok]" and then "[x]". Callers use only the whole match, never the groups.
	 */
	public static String emoticonPattern = "\\[(.*?)(.*?)]";
	/**
	 * Empty until the first getEmojiIndex call fills it from defaultTags.
	 */
	public static HashMap<String, Integer> emoticonIndexMap = new HashMap<String, Integer>();
	/**
	 * getDeleteStart searches backwards for this prefix to find where a tag begins.
	 */
	public static String defaultPrefix = "[/default/";

	/**
	 * Index i here pairs with index i in defaultTags. Entry 0, the delete key, is the only one
	 * whose tag is its bare name rather than a bracketed tag.
	 */
	public static String[] defaultNames = {"default_delete", "default_smile", "default_scare", "default_awkward",
		"default_laugh", "default_sweat", "default_arrogant", "default_struggle", "default_crack", "default_wail",
		"default_angry", "default_ohmy", "default_titter", "default_panic", "default_doubt", "default_envy", "default_sleep", 
		"default_tongue", "default_sad", "default_cute", "default_haha", "default_faint", "default_stare", "default_rice", "default_birthday", 
		"default_gift", "default_demote", "default_ok", "default_bye", "default_poor", "default_rose", "default_moon", "default_huge", 
		"default_admire", "default_watermelon",
		
		"default_applause", "default_coffee", "default_heart", "default_sun", 
		"default_praise", "default_handshake"};
	
	public static String[] defaultTags = {"default_delete", "[/default/smile]", "[/default/scare]", "[/default/awkward]",
		"[/default/laugh]", "[/default/sweat]", "[/default/arrogant]", "[/default/struggle]", "[/default/crack]", "[/default/wail]",
		"[/default/angry]", "[/default/ohmy]", "[/default/titter]", "[/default/panic]", "[/default/doubt]", "[/default/envy]", "[/default/sleep]", 
		"[/default/tongue]", "[/default/sad]", "[/default/cute]", "[/default/haha]", "[/default/faint]", "[/default/stare]", "[/default/rice]", "[/default/birthday]", 
		"[/default/gift]", "[/default/demote]", "[/default/ok]", "[/default/bye]", "[/default/poor]", "[/default/rose]", "[/default/moon]", "[/default/huge]", 
		"[/default/admire]", "[/default/watermelon]",
		
		"[/default/applause]", "[/default/coffee]", "[/default/heart]", "[/default/sun]", 
		"[/default/praise]", "[/default/handshake]"};
	
	/**
	 * Any index outside 0 to defaultNames.length - 1 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getDefaultName(int index) {
		return defaultNames[index];
	}
	
	public static int[] emoticonIds;

	public void release() {

	}

	/**
	 * Each tag that EmojiTextHelper resolves to a drawable id other than -1 is covered by an image
	 * span. Unresolved tags stay as plain text.
	 */
	public static void setLabelContent(Context context, TextView labelColum,
			String label) {
		Logger.debug(TAG, "setLabelContent source" + label);
		SpannableString spannableString = new SpannableString(label);
		Resources res = context.getResources();
		Pattern p = Pattern.compile(emoticonPattern);
		Matcher m = p.matcher(spannableString);
		while (m.find()) {
			String tempText = m.group();
			int start = m.start();
			Integer resourceId = EmojiTextHelper.getEmojiResourceId(tempText);
			if (resourceId != -1) {
				// The text size in pixels, truncated to an int, is used for both sides of the
				// bitmap. For example, 42.5px text gives a 42x42 image, so the emoticon matches
				// the line height.
				int drawable = (int) labelColum.getTextSize();
				// zoom;
				Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId);
				bitmap = Bitmap.createScaledBitmap(bitmap, drawable, drawable,
						true);
				// The span covers the whole tag, from its '[' through its ']', so the tag
				// characters are drawn as the image.
				spannableString.setSpan(new DrawableImageSpan(context, bitmap),
						start, start + tempText.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		labelColum.setText(spannableString);
	}

	/**
	 * Replaces default emoticon tags in the text with animated gif spans.
	 */
	public static SpannableString parseExpressions(Context context, final String orginText, Hashtable<String, GifView.GifData> gifMap, 
			 Vector<GifView.GifData> gifVector) {
		SpannableString spannableString = new SpannableString(orginText);
		Pattern p = Pattern.compile(emoticonPattern, Pattern.CASE_INSENSITIVE);
		// If an exception is thrown partway through, the spans already set are kept and the rest
		// of the tags remain plain text.
		try {
			 dealExpressions(context, spannableString, p, 0, gifMap, gifVector);
		} catch (Exception e) {
			// 如果表情解析错误，就显示原纯文本。
			e.printStackTrace();
		}
		return spannableString;
	}
	
	/**
	 * Only matches that begin at or after start are turned into spans. parseExpressions passes 0,
	 * so every match is processed. For example, "[/default/ok]" becomes "default_ok" and opens
	 * emoticonsgif/default_ok.gif. If that asset cannot be opened, the stream is null and the tag
	 * stays as text.
	 */
	public static void dealExpressions(Context context,
			SpannableString spannableString, Pattern patten, int start,
			Hashtable<String, GifView.GifData> gifMap, Vector<GifView.GifData> gifVector) throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			Logger.debug(TAG, "dealExpression " + key);
			String name = toDefaultNames(key);
			Logger.debug(TAG, "dealExpression " + key);
			InputStream is = EmoticonUtils.openGifStream(context, name);
			if (is != null) {
				GifView.GifData gifData = null;
				// gifMap is keyed by the full tag, so every occurrence of the same tag, in this
				// call or later ones with the same map, reuses one GifData.
				if (gifMap.containsKey(key)) {
					gifData = gifMap.get(key);
				} else {
					gifData = new GifView.GifData(context, is);
					gifMap.put(key, gifData); //缓存起来
				}
				DrawableImageSpan imageSpan = new DrawableImageSpan(gifData, 1);
				int keyindex =  matcher.start(); 
				spannableString.setSpan(imageSpan, keyindex, keyindex + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
				// gifVector receives each distinct GifData once, in the order it first appears.
				if (!gifVector.contains(gifData)) {
					gifVector.add(gifData);
				}
			}
		}
	}

	/**
	 * name must be an entry of defaultTags. For example, "[/default/smile]" gives 1 and
	 * "default_delete" gives 0. For any other name, get returns null and unboxing it to int throws
	 * NullPointerException.
	 */
	public static int getEmojiIndex(String name) {
		// 初始化默认表情
		if (emoticonIndexMap.isEmpty()) {
			Logger.debug(TAG, "getEmojiIndex EmojiUtils " + emoticonIndexMap.isEmpty());
			for (int i = 0; i < defaultTags.length; i++) {
				emoticonIndexMap.put(defaultTags[i], i);
			}
		}
		return emoticonIndexMap.get(name);
	}

		
	/**
	 * Opens name under emoticonspng/ exactly as given, with no extension added. Returns null after
	 * printing the stack trace if the asset cannot be opened. The caller owns the returned stream.
	 */
	public static InputStream openPngStream(Context context, String name) {
		InputStream is = null;
		AssetManager assetManager = context.getAssets();
		try {
			is = assetManager.open("emoticonspng/" + name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * Appends ".gif" to name, so "default_ok" opens emoticonsgif/default_ok.gif. Returns null on
	 * failure, which dealExpressions uses to leave a tag unrendered.
	 */
	public static InputStream openGifStream(Context ctx, String name) {
		AssetManager mgr = ctx.getAssets();
		InputStream is = null;
		try {
			is = mgr.open("emoticonsgif/" + name + ".gif");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public static Bitmap getEmoticonGif(Context ctx, String path) {
		AssetManager mgr = ctx.getAssets();
		InputStream is = null;
		try {
			is = mgr.open("emoticonsgif/" + path + ".gif");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// BitmapFactory decodes the GIF asset as a single still Bitmap, not an animation.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
		Logger.debug(TAG, "getEmoticonGif path" + path);
		Logger.debug(TAG, "getEmoticonGif" + bitmap);
		
		return bitmap;
	}
	
	/**
	 * Replaces every occurrence of each asset name anywhere in text, so "hi default_ok" becomes
	 * "hi [/default/ok]". replaceAll treats each name as a regex, which works only because these
	 * names contain no metacharacters. "default_delete" is not converted.
	 */
	public static String toDefaultTags(String text) {
		String temp = text.replaceAll("default_smile", "[/default/smile]")       .replaceAll("default_tongue", "[/default/tongue]")
			.replaceAll("default_titter", "[/default/titter]")       .replaceAll("default_laugh", "[/default/laugh]")
			.replaceAll("default_sad", "[/default/sad]")          .replaceAll("default_wail", "[/default/wail]")
			.replaceAll("default_angry", "[/default/angry]")        .replaceAll("default_ohmy", "[/default/ohmy]")
			.replaceAll("default_awkward", "[/default/awkward]")                .replaceAll("default_panic", "[/default/panic]")
			.replaceAll("default_poor", "[/default/poor]")          .replaceAll("default_cute", "[/default/cute]")
			.replaceAll("default_envy", "[/default/envy]")         .replaceAll("default_struggle", "[/default/struggle]")
			.replaceAll("default_doubt", "[/default/doubt]")         .replaceAll("default_sleep", "[/default/sleep]")
			.replaceAll("default_bye", "[/default/bye]").replaceAll("default_ok", "[/default/ok]")
			.replaceAll("default_applause", "[/default/applause]").replaceAll("default_admire", "[/default/admire]")
			.replaceAll("default_watermelon", "[/default/watermelon]").replaceAll("default_handshake", "[/default/handshake]")
			.replaceAll("default_praise", "[/default/praise]").replaceAll("default_demote", "[/default/demote]")
			.replaceAll("default_moon", "[/default/moon]").replaceAll("default_sun", "[/default/sun]")
			.replaceAll("default_gift", "[/default/gift]").replaceAll("default_heart", "[/default/heart]")
			.replaceAll("default_rose", "[/default/rose]").replaceAll("default_rice", "[/default/rice]")
			.replaceAll("default_coffee", "[/default/coffee]").replaceAll("default_birthday", "[/default/birthday]")
			.replaceAll("default_huge", "[/default/huge]").replaceAll("default_faint", "[/default/faint]")
			.replaceAll("default_haha", "[/default/haha]").replaceAll("default_sweat", "[/default/sweat]")
			.replaceAll("default_arrogant", "[/default/arrogant]").replaceAll("default_scare", "[/default/scare]")
			.replaceAll("default_stare", "[/default/stare]").replaceAll("default_crack", "[/default/crack]");	
		return temp;
	}
	
	/**
	 * Strips every '[' and ']' in the whole text before replacing, so "[/default/ok]" goes to
	 * "/default/ok" and then to "default_ok". An unknown tag such as "[x]" simply becomes "x".
	 */
	public static String toDefaultNames(String text) {
		String temp = text.replace("[", "").replace("]", "").replaceAll("/default/smile", "default_smile")
		.replaceAll("/default/tongue", "default_tongue")
		.replaceAll("/default/titter", "default_titter")       .replaceAll("/default/laugh", "default_laugh")
		.replaceAll("/default/sad", "default_sad")          .replaceAll("/default/wail", "default_wail")
		.replaceAll("/default/angry", "default_angry")        .replaceAll("/default/ohmy", "default_ohmy")
		.replaceAll("/default/awkward", "default_awkward")                .replaceAll("/default/panic", "default_panic")
		.replaceAll("/default/poor", "default_poor")          .replaceAll("/default/cute", "default_cute")
		.replaceAll("/default/envy", "default_envy")         .replaceAll("/default/struggle", "default_struggle")
		.replaceAll("/default/doubt", "default_doubt")         .replaceAll("/default/sleep", "default_sleep")
		.replaceAll("/default/bye", "default_bye").replaceAll("/default/ok", "default_ok")
		.replaceAll("/default/applause", "default_applause").replaceAll("/default/admire", "default_admire")
		.replaceAll("/default/watermelon", "default_watermelon").replaceAll("/default/handshake", "default_handshake")
		.replaceAll("/default/praise", "default_praise").replaceAll("/default/demote", "default_demote")
		.replaceAll("/default/moon", "default_moon").replaceAll("/default/sun", "default_sun")
		.replaceAll("/default/gift", "default_gift").replaceAll("/default/heart", "default_heart")
		.replaceAll("/default/rose", "default_rose").replaceAll("/default/rice", "default_rice")
		.replaceAll("/default/coffee", "default_coffee").replaceAll("/default/birthday", "default_birthday")
		.replaceAll("/default/huge", "default_huge").replaceAll("/default/faint", "default_faint")
		.replaceAll("/default/haha", "default_haha").replaceAll("/default/sweat", "default_sweat")
		.replaceAll("/default/arrogant", "default_arrogant").replaceAll("/default/scare", "default_scare")
		.replaceAll("/default/stare", "default_stare").replaceAll("/default/crack", "default_crack");
		return temp;
	}
	
	
	/**
	 * Returns the position from which a delete at index should start: the start of a
	 * default emoticon tag when the character before index closes one, otherwise index - 1.
	 */
	public static int getDeleteStart(String oldStr, int index) {
		int start = index;	
		Logger.debug(TAG, "keyClickedIndex deleteStart emoji deleteStr length" + oldStr);
		Logger.debug(TAG, "keyClickedIndex deleteStart emoji deleteStr length" + index);
		// index must be at least 1, otherwise substring throws. A character other than ']' is
		// deleted alone by returning index - 1.
		String deleteStr = oldStr.substring(index - 1, index);
		if (!deleteStr.equals("]")) {
			start = index - 1;
		} else {
			// The lookback window is 21 characters, which is exactly the length of the longest
			// tag, "[/default/watermelon]" (10 prefix characters, 10 letters and 1 bracket).
			if (index > 21) {
				deleteStr = oldStr.substring(index - 21, index);
			} else {
				deleteStr = oldStr.substring(0, index);
			}
			// indexOf returns the first prefix in the window, or -1 if there is none.
			start = deleteStr.indexOf(EmoticonUtils.defaultPrefix);
			Logger.debug(TAG, "keyClickedIndex deleteStart emoji" + start);
			// Worked example: for text "hello[/default/ok]" and index 18, the window is the whole
			// text and the prefix is at 5. The tail "[/default/ok]" has length 13, so start is 18
			// - 13 = 5.
			if (start > 0) {
				deleteStr = deleteStr.substring(start, deleteStr.length());
				Logger.debug(TAG, "keyClickedIndex deleteStart emoji deleteStr length xx" + deleteStr.length());
				Logger.debug(TAG, "keyClickedIndex deleteStart emoji deleteStr" + deleteStr);
				start = index - deleteStr.length();
			} else if (start == 0) {
				// When the prefix starts the window, index minus the window length is simply the
				// window's own start position.
				start = index - deleteStr.length();
			} else {
				// A ']' with no tag prefix before it is deleted as a single character.
				start = index  - 1;
			}
		}
		return start;
	}
}
