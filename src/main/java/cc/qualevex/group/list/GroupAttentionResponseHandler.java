/*
 * Handles the reply to a follow request from GroupsAdapter. A zero code tells the owning fragment
 * to update the group's state for the current user id with value 1 and toasts success; any other
 * code toasts failure.
 */
package cc.qualevex.group.list;

import cc.qualevex.group.R;
import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class GroupAttentionResponseHandler implements ApiClient.ResultCallback {
	final GroupsAdapter adapter;
	final GroupEntity entity;

	GroupAttentionResponseHandler(GroupsAdapter adapter, GroupEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public boolean handleResult(JSONObject jsonObject) {
		// A reply with no "code" key counts as success.
		int resultCode = jsonObject.optInt("code", 0);
		Logger.debug(adapter.logTag, "attentionGroup AttentionGroup response" + jsonObject);
		if (resultCode == 0) {
			adapter.fragment.updateGroupState(entity, adapter.userId, 1);
			CommonUtils.showToastOnce(adapter.context, R.string.attention_group_success);
		} else {
			CommonUtils.showToastOnce(adapter.context, R.string.attention_group_failed);
		}

		return false;
	}
}
