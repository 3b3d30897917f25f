/*
 * When fetching search tags fails, logs the error and falls back to loadCachedTags, so the tag
 * screen is filled from the list the response listener cached earlier.
 */
package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.library.utils.Logger;

class GroupSearchTagErrorListener implements LawApiClient.ErrorCallback {
    final GroupSearchTagActivity activity;

    GroupSearchTagErrorListener(GroupSearchTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(activity.logTag, "HttpException = " + error);
        activity.loadCachedTags();
    }
}
