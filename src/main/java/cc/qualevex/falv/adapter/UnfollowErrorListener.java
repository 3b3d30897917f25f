/*
 * Handles a failed unfollow request from FollowerListAdapter by showing a short failure toast on
 * the adapter's context; the error is not inspected.
 */
package cc.qualevex.falv.adapter;

import android.widget.Toast;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class UnfollowErrorListener implements ApiClient.ErrorCallback {
	final FollowerListAdapter owner;

	UnfollowErrorListener(FollowerListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleError(VolleyError error) {

		Toast.makeText(owner.context, "取消关注失败！", Toast.LENGTH_SHORT).show();

	}
}
