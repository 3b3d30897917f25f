/*
 * Error callback for the follow request sent by GroupsAdapter; it only logs the Volley error under
 * the adapter's tag and shows nothing to the user.
 */
package cc.qualevex.group.list;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class GroupAttentionErrorListener implements ApiClient.ErrorCallback {
	final GroupsAdapter adapter;

	GroupAttentionErrorListener(GroupsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug(adapter.logTag, "attentionGroup AttentionGroup response" + error);
	}
}
