/*
 * Dialog that only inflates the schedule back layout in onCreate and attaches no listeners of its
 * own.
 */
package cc.qualevex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.qualevex.falv.R;

public class ScheduleBackDialog extends Dialog {
	/**
	 * Holds the Context passed to either constructor, visible within the package.
	 */
	Context context = null;
	
	public ScheduleBackDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public ScheduleBackDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendar_schedule_back);
		
	}
}
