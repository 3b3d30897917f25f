/*
 * Dialog that only inflates the schedule delete layout in onCreate and attaches no listeners of
 * its own.
 */
package cc.qualevex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.qualevex.falv.R;

public class ScheduleDeleteDialog extends Dialog {
	/**
	 * Holds the Context passed to either constructor, visible within the package.
	 */
	Context context = null;
	
	public ScheduleDeleteDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public ScheduleDeleteDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendar_schedule_delete);
		
	}
	
	
}
