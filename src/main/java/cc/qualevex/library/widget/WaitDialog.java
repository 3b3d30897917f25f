/*
 * Keeps at most one progress dialog in a static field. showWaitDialog dismisses any previous
 * dialog, then builds a fresh centered one for the given activity with a default processing
 * message. dismissWaitDialog closes it and clears the field. Because the field is static,
 * setMessage edits whichever dialog is currently shared, not necessarily the object it is called
 * on.
 */
package cc.qualevex.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cc.qualevex.falv.R;

public class WaitDialog extends Dialog {
	
	private static WaitDialog instance = null;
	
	private WaitDialog(Context context) {
		super(context);
	}
	
	private WaitDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private static WaitDialog createDialog(Activity activity) {
		instance = new WaitDialog(activity, R.style.WaitDialogStyle);
		instance.setContentView(R.layout.progress_dialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView textView = (TextView) instance.findViewById(R.id.msg_tv);
		textView.setText(R.string.proccessing);
		return instance;
	}
	
	public static void showWaitDialog(Activity activity) {
		if (instance != null) {
			instance.dismiss();
		}
		createDialog(activity);
		instance.show();
	}
	
	public static void dismissWaitDialog() {
		if (instance != null) {
			instance.dismiss();
			instance = null;
		}
	}
	
	public WaitDialog withTitle(String str) {
		return instance;
	}
	
	public WaitDialog setMessage(String message) {
		TextView textView = (TextView) instance.findViewById(R.id.msg_tv);
		if (textView != null) {
			textView.setText(message);
		}
		return instance;
	}
}
