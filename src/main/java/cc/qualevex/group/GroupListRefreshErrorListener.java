/*
 * On a network error, passes firstLoad as the second showState flag, so the state shown differs
 * before and after a first successful load, then ends the refresh animation.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class GroupListRefreshErrorListener implements ApiClient.ErrorCallback {
	final GroupListActivity activity;

	GroupListRefreshErrorListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError error) {
		activity.showState(false, activity.firstLoad);
		activity.pullToRefreshList.onRefreshComplete();
	}
}
