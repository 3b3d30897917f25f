/*
 * Fetches search tags into two places. A successful reply is written to SearchTagCache as raw JSON
 * and parsed into the activity's tag list, while a failure code is shown as a centred toast. Both
 * paths end in loadCachedTags.
 */
package cc.qualevex.common;

import cc.qualevex.common.util.SearchTagCache;
import cc.qualevex.common.entity.TagsListEntity;
import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class GroupSearchTagResponseListener implements LawApiClient.ResultCallback {
    final GroupSearchTagActivity activity;

    GroupSearchTagResponseListener(GroupSearchTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        int code = response.optInt("code", 0);
        Logger.debug(activity.logTag, "getSearchTag response = " + code + " " + response.toString());
        if (code == 0) {
            // The raw text is saved before parsing, which keeps the cache in step with the latest
            // successful reply; the error listener also relies on that cache.
            SearchTagCache.saveSearchTagList(activity.context, response.toString());
            activity.tagsList = activity.gson.fromJson(response.toString(), TagsListEntity.class);
        } else {
            UserException exception = activity.gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.context, exception.toString());
        }

        Logger.debug(activity.logTag, "myVolleyRequest.sendRequest response = " + response);
        activity.loadCachedTags();
        return false;
    }
}
