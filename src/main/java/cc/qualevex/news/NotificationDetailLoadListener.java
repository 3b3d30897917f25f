/*
 * Volley success handler for the detail request. It first calls showContentState(false, false) and
 * logs the body. It passes the response to parseFaxunInfo only when the code is 200.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationDetailLoadListener implements Response.Listener<JSONObject> {

    final NotificationDetailActivity activity;

    NotificationDetailLoadListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.showContentState(false, false);
        Logger.debug(NotificationDetailActivity.TAG, response.toString());
        try {
            // getInt throws JSONException when code is missing or not a number; the catch only
            // prints it, so nothing is parsed and the state set above stays.
            int code = response.getInt("code");
            // Any other code, for example 500, is logged and nothing is parsed.
            if (code != 200) {
                Logger.error(NotificationDetailActivity.TAG, "error: code = " + code);
                return;
            }

            activity.parseFaxunInfo(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
