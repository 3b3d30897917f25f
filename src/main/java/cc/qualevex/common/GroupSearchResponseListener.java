/*
 * Turns a group search reply into on-screen results. A zero code is parsed into the activity's
 * shared search entity, and the thread boundary is kept as the paging cursor. The keyboard is then
 * hidden and the results are shown in one of two layouts chosen by the current search type. A
 * non-zero code is parsed as a user exception and shown as a centred toast.
 */
package cc.qualevex.common;

import cc.qualevex.common.entity.SearchGroupsEntity;
import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class GroupSearchResponseListener implements LawApiClient.ResultCallback {
    final GroupSearchActivity activity;

    GroupSearchResponseListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject json) {
        int code = json.optInt("code", 0);
        Logger.debug(activity.logTag, "searchGroupsEntity response = " + code + " " + json.toString());
        if (code == 0) {
            activity.searchResult = activity.gson.fromJson(json.toString(), SearchGroupsEntity.class);
            Logger.debug(activity.logTag, "searchGroupsEntity response = " + activity.searchResult.toString());
            // A missing code counts as success, since optInt defaults it to 0 above.
            activity.searchBoundary = CommonUtils.toLongOrZero(activity.searchResult.getThreads().getBoundary());
            Logger.debug(activity.logTag, "searchForResult searchType=" + activity.searchType);
            CommonUtils.hideKeyboardForView(activity.keywordsEditText, activity.context);
            // User and group searches show groups together with threads, and every other search
            // type shows threads only; both layouts receive the current keyword.
            if (activity.searchType == GroupSearchActivity.SEARCH_TYPE_USER ||
                    activity.searchType == GroupSearchActivity.SEARCH_TYPE_GROUP) {
                activity.showGroupAndThreadResults(activity.searchResult, activity.keyword);
            } else {
                activity.showThreadResults(activity.searchResult, activity.keyword);
            }
        } else {
            UserException exception = activity.gson.fromJson(json.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.context, exception.toString());
        }
        Logger.debug(activity.logTag, "myVolleyRequest.sendRequest response = " + json);
        // This is called on both outcomes, so a pull-up that triggered the search always ends its
        // spinner.
        activity.pullToRefreshList.onRefreshComplete();

        return false;
    }
}
