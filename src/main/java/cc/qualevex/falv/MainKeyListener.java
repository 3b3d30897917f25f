package cc.qualevex.falv;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyListener implements android.content.DialogInterface.OnKeyListener {

	final MainActivity activity;
	final boolean cancelable;

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// Back is consumed only when cancelable is true; every other key passes through.
		return i == KeyEvent.KEYCODE_BACK && cancelable;
	}

	MainKeyListener(MainActivity mainactivity, boolean flag) {
		activity = mainactivity;
		cancelable = flag;
	}
}
