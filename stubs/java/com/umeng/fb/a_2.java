/*
 * Stand-in for the Umeng feedback agent (not served by any registry; obfuscated names): opening
 * the feedback conversation starts the stand-in's conversation screen (ConversationActivity).
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class a_2 {

	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	/** Opens the feedback conversation. */
	public void f() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
