/*
 * Applies the server's answer to an unfollow request on the group intro screen, logging the full
 * response first.
 */
package cc.qualevex.group;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CancelAttentionIntroResponseListener implements ApiClient.ResultCallback
{
	private final GroupIntroduceActivity activity;
	private final Context context;

	CancelAttentionIntroResponseListener(GroupIntroduceActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean handleResult(JSONObject response)
	{
		int code = response.optInt("code", 0);

		Logger.debug(GroupIntroduceActivity.TAG, "attentionGroup cancelAttentionGroup response" + response);
		// Code 0, or no code at all, shows the add button and sets isAttention to 0.
		if (code == 0)
		{
			activity.cancelButton.setImageResource(R.drawable.group_add_button);
			activity.isAttention = 0;
			CommonUtils.showToastOnce(context, R.string.attention_cancel_success);
		}
		else
		{
			// On failure the group is still followed, so the cancel button and isAttention 1 are
			// set again, whatever the screen showed before.
			activity.cancelButton.setImageResource(R.drawable.group_cancel_button);
			activity.isAttention = 1;
			CommonUtils.showToastOnce(context, R.string.attention_cancel_failed);
		}
		return false;
	}
}
