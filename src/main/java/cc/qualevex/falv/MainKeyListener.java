/*
 * Dialog key listener for MainActivity whose handling of Back is fixed when it is built, by the
 * cancelable flag.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyListener implements android.content.DialogInterface.OnKeyListener {

	final MainActivity activity;
	final boolean cancelable;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the key, so Back is swallowed only when cancelable is true.
		// Other keys, and Back with cancelable false, fall through to the dialog's own handling.
		return keyCode == KeyEvent.KEYCODE_BACK && cancelable;
	}

	MainKeyListener(MainActivity activity, boolean cancelable) {
		this.activity = activity;
		this.cancelable = cancelable;
	}
}
