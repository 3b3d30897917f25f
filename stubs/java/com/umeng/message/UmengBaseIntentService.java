/*
 * Stand-in for the Umeng push SDK's message service (not served by any registry): each start
 * intent is one push message, handed to a(Context, Intent) on the service's worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			a(this, intent);
		}
	}

	/** Called with each push message; the extra "body" holds its JSON. */
	protected void a(Context context, Intent intent) {
	}
}
