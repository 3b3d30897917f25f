/*
 * Volley error callback for GroupListActivity: when a list request fails, it resets the activity's
 * load state using its firstLoad flag, stops the pull-to-refresh spinner and logs the error under
 * the activity's tag.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class GroupListErrorListener implements ApiClient.ErrorCallback {
    
    final GroupListActivity activity;

    GroupListErrorListener(GroupListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        activity.showState(false, activity.firstLoad);
        activity.pullToRefreshList.onRefreshComplete();
        Logger.debug(activity.logTag, "HttpException = " + error);
    }

}
