/*
 * Handles a failed follow request on the group intro screen. It puts back the add button image and
 * sets isAttention to 0, so the group shows as not followed.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

class AddAttentionErrorListener implements ApiClient.ErrorCallback
{
	private final GroupIntroduceActivity activity;

	AddAttentionErrorListener(GroupIntroduceActivity activity) { 
		super();
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError error)
	{
		activity.cancelButton.setImageResource(R.drawable.group_add_button);
		activity.isAttention = 0;
	}
}
