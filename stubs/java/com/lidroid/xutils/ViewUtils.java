/*
 * Stand-in for xUtils' ViewUtils (com.lidroid.xutils, not served by any registry). inject binds the
 * fields and methods that carry xUtils' view annotations; the app's screens carry none and look
 * their views up themselves, so there is nothing to bind.
 */
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {

	public static void inject(Activity activity) {
	}
}
