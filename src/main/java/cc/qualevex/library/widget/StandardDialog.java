/*
 * Generic two-button dialog with a title and body text. onCreate inflates the layout, caches the
 * four views and points both buttons at a shared listener that only dismisses. Every setter uses
 * those cached views, so it must be called after the dialog is created, for example after show(),
 * or it fails with a NullPointerException. The int overloads turn a string resource into text and
 * pass it to the String overloads.
 */
package cc.qualevex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;

public class StandardDialog extends Dialog {
	
	private static final String logTag = StandardDialog.class.getSimpleName();
	
	private TextView titleView;
	
	private TextView contentView;
	
	private TextView cancelButton;
	
	private TextView confirmButton;
	
	/**
	 * Default action for both buttons, built once per dialog and shared by them.
	 */
	private android.view.View.OnClickListener clickListener = new StandardDialogDismissListener(
			this);
	
	public StandardDialog(Context context) {
		super(context);
	}
	
	public StandardDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_dialog);
		titleView = ((TextView) findViewById(R.id.title));
		
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (TextView)findViewById(R.id.dialog_button_cancel);
		confirmButton = (TextView)findViewById(R.id.dialog_button_submit);
        // setCancelButton and setConfirmButton replace these defaults rather than adding to them.
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
	}
	
	public void setTitleVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden title also gives up its space in the layout.
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setContentVisible(boolean visible) {
		contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setTitle(int resId) {
		if (resId < 0) {
			Logger.error(logTag, "setTitle() resId can not less than zero");
		} else {
			String title = getContext().getResources().getString(resId);
			setTitleText(title);
		}
	}
	
	public void setTitleText(String title) {
		titleView.setText(title);
	}
	
	public void setContentText(int resId) {
		// Uses the same guard as setTitle: a negative id is logged and the current body text
		// stays.
		if (resId < 0) {
			Logger.error(logTag, "setTitle() resId can not less than zero");
		} else {
			String title = getContext().getResources().getString(resId);
			setContentText(title);
		}
	}
	
	public void setContentText(String title) {
		contentView.setText(title);
	}
	
	public void setCancelButton(int textId, View.OnClickListener listener) {
		if (textId < 0) {
			Logger.error(logTag,
					"setCancelListener() resId can not less than zero");
		} else {
			setCancelButton(getContext().getResources().getString(textId),
					listener);
		}
	}
	
	public void setCancelButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		// The given listener replaces the dismissing default, so a custom listener has to call
		// dismiss itself if the dialog should close.
		cancelButton.setOnClickListener(listener);
	}
	
	public void setConfirmButton(int textId, View.OnClickListener listener) {
		if (textId < 0) {
			Logger.error(logTag,
					"setConfirmListener() resId can not less than zero");
		} else {
			setConfirmButton(getContext().getResources().getString(textId),
					listener);
		}
	}
	
	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
	}
}
