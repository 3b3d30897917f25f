/*
 * Stand-in for the Umeng feedback agent (not served by any registry; obfuscated names): opening
 * the feedback conversation is accepted and does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class a_2 {

	public a_2(Context context) {
	}

	/** Opens the feedback conversation. */
	public void f() {
	}
}
