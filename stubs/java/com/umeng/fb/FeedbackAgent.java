/*
 * Stand-in for the Umeng feedback agent (not served by any registry): opening
 * the feedback conversation starts the stand-in's conversation screen (ConversationActivity).
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Opens the feedback conversation. */
	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
