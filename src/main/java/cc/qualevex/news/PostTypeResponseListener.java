/*
 * Volley success handler for the post-type request. It logs the body and hands it to
 * parsePostTypes only when the code is 200.
 */
package cc.qualevex.news;

import android.util.Log;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PostTypeResponseListener implements Response.Listener<JSONObject> {

    final NewsMainSelectActivity activity;

    PostTypeResponseListener(NewsMainSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(activity.TAG, response.toString());
        try {
            // A missing or non-numeric code throws JSONException, which is only printed, so no
            // types are parsed.
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(activity.TAG, "error: code = " + code);
                return;
            }

            activity.parsePostTypes(response);
            // Logged after parsing, so this line is skipped when parsePostTypes throws
            // JSONException.
            Log.d(activity.TAG, "getPostType" + response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
