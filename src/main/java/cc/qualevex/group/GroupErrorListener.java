/*
 * When the group list request fails, stops the pull-to-refresh indicator and redraws the list from
 * the groups already stored locally, then logs the error.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class GroupErrorListener implements ApiClient.ErrorCallback
{
	private final GroupFragment fragment;

	GroupErrorListener(GroupFragment fragment) { 
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleError(VolleyError error)
	{
		fragment.pullToRefreshList.onRefreshComplete();
		fragment.reloadLocalGroups();
		Logger.debug(fragment.TAG, "HttpException = " + error);
	}
}
