/*
 * Turns a follow response into a toast. A code of 0 shows the success message, and any other code
 * shows the failure message.
 */
package cc.qualevex.common.util;

import cc.qualevex.falv.R;
import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;

import org.json.JSONObject;

final class FollowResultListener implements ApiClient.ResultCallback {

	final Context context;

	FollowResultListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean handleResult(JSONObject json) {
		// A response with no code field defaults to 0, so it is reported as a success.
		int state = json.optInt("code", 0);
		if (state == 0)
			CommonUtils.showToastOnce(context, R.string.attention_group_success);
		else
			CommonUtils.showToastOnce(context, R.string.attention_group_failed);
		return false;
	}
}
