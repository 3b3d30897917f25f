package cc.qualevex.group.richedit.util.url;

import android.util.Patterns;

/**
 * Tells a web link (http or https) from other text.
 */
public class UrlChecker {

	public boolean isValid(String url) {
		return url != null && url.matches("(?i)https?://.+") && Patterns.WEB_URL.matcher(url).matches();
	}
}
