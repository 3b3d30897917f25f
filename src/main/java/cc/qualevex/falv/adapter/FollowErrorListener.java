/*
 * Handles a failed follow request from FollowerListAdapter by showing a short failure toast on the
 * adapter's context; the error itself is not inspected.
 */
package cc.qualevex.falv.adapter;

import android.widget.Toast;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class FollowErrorListener implements ApiClient.ErrorCallback {
	final FollowerListAdapter owner;

	FollowErrorListener(FollowerListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleError(VolleyError error) {

		Toast.makeText(owner.context, "关注失败！", Toast.LENGTH_SHORT).show();
	}
}
