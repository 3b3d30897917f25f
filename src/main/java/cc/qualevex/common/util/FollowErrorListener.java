/*
 * An error callback for group-follow requests that silently ignores every failure.
 */
package cc.qualevex.common.util;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

final class FollowErrorListener implements ApiClient.ErrorCallback {

	@Override
	public void handleError(VolleyError error) {

	}
}
