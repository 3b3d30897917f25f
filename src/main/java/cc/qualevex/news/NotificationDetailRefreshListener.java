/*
 * Success handler for the comment refresh. It calls showContentState(false, false) and logs the
 * body. Only for code 200 does it set replied to true and then pass the response to parseComments.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationDetailRefreshListener implements Response.Listener<JSONObject> {

    final NotificationDetailActivity activity;

    NotificationDetailRefreshListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.showContentState(false, false);
        Logger.debug(NotificationDetailActivity.TAG, response.toString());
        try {
            // A missing or non-numeric code throws JSONException, which is only printed; replied
            // keeps its earlier value.
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(NotificationDetailActivity.TAG, "error: code = " + code);
                return;
            }

            // Set before parsing, so replied stays true even when parseComments throws
            // JSONException.
            activity.replied = true;
            activity.parseComments(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
