/*
 * Gives StandardDialog confirm-style names: each setter forwards to the matching StandardDialog or
 * Dialog call, and onCreate hides the title once the base dialog has been created.
 */
package cc.qualevex.library.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A StandardDialog without title: a message and two buttons, positive on the right.
 */
public class ConfirmDialog extends StandardDialog {
	
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(false);
	}
	
	/**
	 * false: the back key does not close the dialog, only its buttons do.
	 */
	public void setCancelMode(boolean cancelable) {
		// true is the Dialog default, under which the back key dismisses the dialog as a cancel.
		setCancelable(cancelable);
	}
	
	public void setMessage(int resId) {
		setContentText(resId);
	}
	
	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setConfirmButton(textId, listener);
	}
	
	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setCancelButton(textId, listener);
	}
}
