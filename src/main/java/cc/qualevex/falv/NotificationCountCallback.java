/*
 * Handles the notification-count reply for the main activity. It parses the JSON into a
 * NotificationCount with the activity's Gson and caches it when the request succeeded and the
 * total is positive. It then redraws the red point in every case.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.NotificationCount;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NotificationCache;

import org.json.JSONObject;

/**
 * 回调
 */
class NotificationCountCallback implements ApiClient.ResultCallback {
    final MainActivity activity;

    NotificationCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {

        Logger.debug(MainActivity.TAG, "checkSystemNotification response=" + response.toString());
        // A missing code reads as 0, which counts as success.
        int code = response.optInt("code", 0);

        NotificationCount notificationCount = activity.gson.fromJson(response.toString(), NotificationCount.class);
        // The total adds the three counters, e.g. CSE 1 + reply 0 + system 2 = 3, which is enough
        // to save.
        int count = notificationCount.getCSE() + notificationCount.getReply() + notificationCount.getSystem();
        if (code == 0) {
            if (count > 0) {
                NotificationCache.saveNotifyCount(activity.context, notificationCount);
            }
        }
        // This runs on every reply, whether or not anything was saved.
        activity.initRedPoint();

        return false;
    }
}
