/*
 * Plain dialog that shows the group_save_dialog layout, set in onCreate; the constructors keep the
 * context in a package-visible field, and one of them applies a theme.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class SaveDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_save_dialog);
	}
	
	Context context;

	

	public SaveDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SaveDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
}
