/*
 * Logs a failed follow-group request under the fragment's tag and changes nothing else, so the
 * list keeps its current follow state.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class AttentionErrorListener implements ApiClient.ErrorCallback
{
	private final GroupFragment fragment;

	AttentionErrorListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleError(VolleyError error)
	{
		Logger.debug(fragment.TAG, "attentionGroup AttentionGroup response" + error);
	}
}
