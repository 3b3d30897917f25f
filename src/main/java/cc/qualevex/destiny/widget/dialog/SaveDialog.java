/*
 * Dialog that shows the destiny_save layout, set in onCreate; it can be built with or without a
 * theme, and either way keeps the given context in a field.
 */
package cc.qualevex.destiny.widget.dialog;

import cc.qualevex.destiny.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class SaveDialog extends Dialog{

	Context context;
	public SaveDialog(Context context) {
		
		super(context);
		this.context = context;
	}

	public SaveDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_save);
	}
}
