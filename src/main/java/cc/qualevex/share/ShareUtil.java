/*
 * Packs the share fields into one plain-text ACTION_SEND intent and opens it through a chooser
 * titled with the share title.
 */
package cc.qualevex.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a title, a link, a text and an image link through the system's share sheet.
 */
public class ShareUtil {

	/** content and imageUrl may be null; the others must not. */
	public void shareWithImageUrl(Activity activity, String title, String url, String content, String imageUrl) {
		// Lines run title, content, url, imageUrl, with null ones left out: title "T", url "u" and
		// nothing else give "T\nu".
		StringBuilder text = new StringBuilder(title);
		if (content != null) {
			text.append('\n').append(content);
		}
		text.append('\n').append(url);
		if (imageUrl != null) {
			text.append('\n').append(imageUrl);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(send, title));
	}
}
