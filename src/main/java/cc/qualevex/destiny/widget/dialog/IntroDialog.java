/*
 * Shows a way's introduction as a dialog with the given theme; its layout is attached only when
 * the dialog is first created, so views inside it can be looked up only after that point.
 */
package cc.qualevex.destiny.widget.dialog;

import cc.qualevex.destiny.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


/**
 * A way's introduction with its start button. The destiny_intro_dialog layout is set in onCreate,
 * so views can be found only after show.
 */
public class IntroDialog extends Dialog{

	public IntroDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling super first keeps Dialog's own setup before the layout replaces its content.
		setContentView(R.layout.destiny_intro_dialog);
	}
}
