/*
 * Shows a fixed-layout notice dialog whose submit button closes it through
 * EmptyExitDismissListener, and lets callers replace the title text. The title setters look up the
 * view in the layout set by onCreate, so they only work once the dialog has been created, for
 * example after show().
 */
package cc.qualevex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;

public class EmptyExitDialog extends Dialog {
	
	private static final String logTag = EmptyExitDialog.class.getSimpleName();
	
	public EmptyExitDialog(Context context) {
		super(context);
	}
	
	public EmptyExitDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendar_schedule_exit_empty);
		((TextView) findViewById(R.id.dialog_empty_button_submit))
				.setOnClickListener(new EmptyExitDismissListener(this));
		
	}
	
	@Override
	public void setTitle(int resId) {
		// A negative id is logged and dropped, and the current title stays unchanged.
		if (resId < 0) {
			Logger.error(logTag, "setTitle() resId can not less than zero");
		} else {
			String title = getContext().getResources().getString(resId);
			setExitTitle(title);
		}
	}
	
	public void setExitTitle(String title) {
		((TextView) findViewById(R.id.schedule_empty_exit_title))
				.setText(title);
	}
	
}
