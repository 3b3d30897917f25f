/*
 * Applies the server's answer to a follow request on the group intro screen. Code 0 shows a
 * success toast, switches to the cancel button and sets isAttention to 1; any other code puts back
 * the add button with isAttention 0.
 */
package cc.qualevex.group;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;

import org.json.JSONObject;

class AttentionResponseListener implements ApiClient.ResultCallback
{
	private final GroupIntroduceActivity activity;
	private final Context context;

	AttentionResponseListener(GroupIntroduceActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean handleResult(JSONObject response)
	{
		// A response without a code field counts as success, because the default is 0.
		int code = response.optInt("code", 0);

		if (code == 0)
		{
			CommonUtils.showToastOnce(context, R.string.attention_group_success);
			activity.cancelButton
					.setImageResource(R.drawable.group_cancel_button);
			activity.isAttention = 1;
		}
		else
		{
			activity.cancelButton.setImageResource(R.drawable.group_add_button);
			activity.isAttention = 0;
			CommonUtils.showToastOnce(context, R.string.attention_group_failed);
		}
		return false;
	}
}
