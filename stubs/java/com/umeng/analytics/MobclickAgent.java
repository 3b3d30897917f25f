/*
 * Stand-in for the Umeng analytics agent (not served by any registry):
 * page start/end and resume/pause are accepted and dropped, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}
}
