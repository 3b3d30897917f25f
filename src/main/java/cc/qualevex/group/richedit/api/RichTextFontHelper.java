/*
 * Holds the activity for the editor's popups and fonts; it is set once in the constructor.
 */
package cc.qualevex.group.richedit.api;

import android.app.Activity;

/**
 * The activity the editor's popups and fonts belong to.
 */
public class RichTextFontHelper {

	final Activity activity;

	public RichTextFontHelper(Activity activity) {
		this.activity = activity;
	}
}
