/*
 * Stand-in for the Umeng analytics agent (not served by any registry; obfuscated names):
 * page start/end and resume/pause are accepted and dropped, nothing is sent.
 */
package com.umeng.a;

import android.content.Context;

public class g {

	/** Page start. */
	public static void a(String page) {
	}

	/** Session pause. */
	public static void a(Context context) {
	}

	/** Page end. */
	public static void b(String page) {
	}

	/** Session resume. */
	public static void b(Context context) {
	}
}
