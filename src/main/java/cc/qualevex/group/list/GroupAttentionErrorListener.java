package cc.qualevex.group.list;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.myvolley.w;

class GroupAttentionErrorListener implements ApiClient.ErrorCallback {
	final GroupsAdapter adapter;

	GroupAttentionErrorListener(GroupsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleError(w error) {
		Logger.debug(adapter.logTag, "attentionGroup AttentionGroup response" + error);
	}
}
