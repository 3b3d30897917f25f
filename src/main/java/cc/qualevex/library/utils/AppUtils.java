/*
 * Static helpers shared by the screens. Toasts and the login check pass straight through to
 * CommonUtils and LoginUtil. The three validators match precompiled whole-string patterns and
 * treat null as invalid. addSignParams stamps and signs a parameter map in place, and
 * buildSignedQuery then joins that same map, so its query carries the timestamp and sign it added.
 * Both go through joinParams, which orders keys so the signed string never depends on the map's
 * own order.
 */
package cc.qualevex.library.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 各界面共用的提示、登录检查、输入校验和请求参数处理。
 */
public class AppUtils {

	/**
	 * Whole-string match: a 1, then a digit from 3 to 9, then nine more digits, eleven in all. So
	 * 13800138001 passes, while 12800138001 or a twelve-digit number fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 昵称、课程名：只能是汉字、字母、数字和下划线 */
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5\\w]+$");

	public static void showToast(Context context, String msg) {
		CommonUtils.showToast(context, msg);
	}

	/** For work off the main thread (an AsyncTask's doInBackground): a toast needs the main thread. */
	public static void showToastOnUiThread(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showToast(activity, msg);
			}
		});
	}

	public static void showToastResId(Context context, int resId) {
		CommonUtils.showCenterToastRes(context, resId);
	}

	/**
	 * 已登录返回 true；未登录则打开登录页并返回 false。
	 */
	public static boolean checkLogin(Context context) {
		return LoginUtil.checkLoginAndRedirect(context);
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isValidName(String text) {
		return text != null && NAME.matcher(text).matches();
	}

	/**
	 * time 为毫秒时间戳，返回 "x分钟前"、"x小时前" 或 "x天前"。
	 */
	public static String formatTimeAgo(Context context, long time) {
		// Elapsed seconds as a float: a time 90 000 ms in the past gives 90.0, and a time in the
		// future gives a negative value.
		return CommonUtils.formatTimeAgo((System.currentTimeMillis() - time) / 1000f);
	}

	/**
	 * 对地址中的中文、空格等字符编码，保留地址本身的分隔符。
	 */
	public static String encodeUrlPath(String url) {
		// Characters in the second argument are left as they are, so a '%' in an already encoded
		// address is not encoded again, while a space becomes %20.
		return Uri.encode(url, ":/?&=#%@+,;~!*'()");
	}

	/**
	 * 去掉首尾空白，中间连续的空白合成一个空格。
	 */
	public static String normalize(String keyWord) {
		return keyWord == null ? "" : keyWord.trim().replaceAll("\\s+", " ");
	}

	/**
	 * 给请求参数加上 timestamp 和 sign（按参数名排序后 "k=v&..." 的 md5）。
	 */
	public static void addSignParams(Map<String, String> params) {
		// An earlier sign is dropped so it never feeds into the new hash; the timestamp goes in
		// before hashing so the sign covers it.
		params.remove("sign");
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("sign", Md5Util.md5(joinParams(params, false)));
	}

	/**
	 * 签名后的查询串，值已编码。
	 */
	public static String buildSignedQuery(Map<String, String> params) {
		addSignParams(params);
		return joinParams(params, true);
	}

	private static String joinParams(Map<String, String> params, boolean encode) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts by key without reordering the caller's map, so {b=2, a=1} joins
		// as a=1&b=2; a null key makes the TreeMap constructor throw NullPointerException.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			// Only values are encoded, and the sign is hashed over the unencoded join, so the
			// hashed string and the sent query differ wherever a value needs encoding.
			sb.append(entry.getKey()).append('=').append(encode ? Uri.encode(value) : value);
		}
		return sb.toString();
	}
}
