/*
 * Shows short toasts through one reused `Toast` per instance, so a new message replaces the text
 * on screen instead of waiting in line behind earlier ones.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private Toast toast = null;
	private final Context context;

	public ToastUtil(Context context) {
		// A null context is rejected here, so the toast methods never receive one.
		if (context == null) {
			throw new IllegalArgumentException();
		}
		this.context = context;
	}

	public void show(String text) {
		// The first call creates the toast. Later calls only change its text and show it again.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public void show(int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
}
