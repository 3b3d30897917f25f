/*
 * Error callback for GroupIntroduceActivity's follow request: on any Volley error it sets the
 * cancel-button image, sets isAttention to 1 and logs the error under the activity's TAG.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class GroupIntroduceAttentionListener implements ApiClient.ErrorCallback {
	final GroupIntroduceActivity activity;

	GroupIntroduceAttentionListener(GroupIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError error) {
		activity.cancelButton.setImageResource(R.drawable.group_cancel_button);
		activity.isAttention = 1;
		Logger.debug(GroupIntroduceActivity.TAG,
				"attentionGroup AttentionGroup response" + error);
	}
}
