/*
 * Records the activity and a fixed flag for whether the editor works with rich text.
 */
package cc.qualevex.group.richedit.api;

import android.app.Activity;

/**
 * The editor's media settings: whether the text is edited as rich text.
 */
public class RichTextEditHelper {

	final Activity activity;
	/**
	 * Final, so the mode cannot change after construction.
	 */
	public final boolean rich;

	public RichTextEditHelper(Activity activity, boolean rich) {
		this.activity = activity;
		this.rich = rich;
	}
}
