/*
 * Handles the server's answer to unfollowing a group from the group list. On code 0 the stored
 * state for the captured group and user becomes 0; on any other code only a failure toast appears.
 */
package cc.qualevex.group;

import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CancelAttentionResponseListener implements ApiClient.ResultCallback
{
	private final GroupEntity entity;
	private final GroupFragment fragment;

	CancelAttentionResponseListener(GroupFragment fragment, GroupEntity entity) {
		super();
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public boolean handleResult(JSONObject response)
	{
		int code = response.optInt("code", 0);

		Logger.debug(fragment.TAG, "attentionGroup cancelAttentionGroup response" + response);
		if (code == 0)
		{
			// A missing code defaults to 0, so such a response also takes this path.
			fragment.updateGroupState(entity, fragment.userId, 0);
			CommonUtils.showToastOnce(fragment.context, R.string.attention_cancel_success);
		}
		else
		{
			CommonUtils.showToastOnce(fragment.context, R.string.attention_cancel_failed);
		}
		return false;
	}
}
