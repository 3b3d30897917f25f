/*
 * Dialog that shows the destiny_delete layout, set in onCreate; it must be built with a theme and
 * keeps the given context in a field.
 */
package cc.qualevex.destiny.widget.dialog;

import cc.qualevex.destiny.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class DeleteDialog extends Dialog{

	Context context;
	public DeleteDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_delete);
	}
}
