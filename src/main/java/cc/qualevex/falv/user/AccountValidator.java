/*
 * Checks an account name before it is used and tells the user with a centred toast when it is
 * rejected, so callers only need the returned boolean.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.text.TextUtils;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 账号合法性验证类 */
public class AccountValidator {
	/**
	 * 检查账号的合法性
	 * 1. 用户名不能为空
	 * 2. 用户名只能含有字母、数字与下划线，长度为6到16个字符
	 */
    public static boolean isValidAccount(Context c, String account) {
		if (TextUtils.isEmpty(account)) {
			CommonUtils.showCenterToastRes(c, R.string.set_wrong_account);
			return false;
		}
        // matches() needs the whole string to fit. For example, "user_01" (7 characters) passes,
        // while "ab-123" (a hyphen) or any 17-character name fails and shows the same toast as an
        // empty name.
        Pattern p = Pattern.compile("^[a-zA-Z0-9_]{6,16}");
		Matcher matcher = p.matcher(account);
		boolean match = matcher.matches();
		if (!match) {
			CommonUtils.showCenterToastRes(c, R.string.set_wrong_account);
		}
		return match;
	}
}
