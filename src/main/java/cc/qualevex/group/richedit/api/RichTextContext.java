/*
 * Bundles the activity with its font helper and edit helper so that one object can be handed to a
 * RichEditManager. All three are set once in the constructor.
 */
package cc.qualevex.group.richedit.api;

import android.app.Activity;

/**
 * What a RichEditManager works in: the activity and its helpers.
 */
public class RichTextContext {

	public final Activity activity;
	public final RichTextFontHelper fontHelper;
	public final RichTextEditHelper editHelper;

	public RichTextContext(Activity activity, RichTextFontHelper fontHelper, RichTextEditHelper editHelper) {
		this.activity = activity;
		this.fontHelper = fontHelper;
		this.editHelper = editHelper;
	}
}
