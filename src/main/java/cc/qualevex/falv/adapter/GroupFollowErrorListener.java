/*
 * Error callback for group follow requests; it ignores the error, shows nothing and leaves the row
 * as it is.
 */
package cc.qualevex.falv.adapter;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class GroupFollowErrorListener implements ApiClient.ErrorCallback {
	final GroupListAdapter owner;

	GroupFollowErrorListener(GroupListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleError(VolleyError error) {
	}
}
