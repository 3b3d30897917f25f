/*
 * When a group search request fails, logs the Volley error, shows a network-error toast and stops
 * the pull-to-refresh spinner so the list can be pulled again.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class GroupSearchErrorListener implements LawApiClient.ErrorCallback {
    final GroupSearchActivity activity;

    GroupSearchErrorListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(activity.logTag, "HttpException = " + error);
        CommonUtils.showToastOnce(activity.context, R.string.network_error);
        activity.pullToRefreshList.onRefreshComplete();
    }
}
