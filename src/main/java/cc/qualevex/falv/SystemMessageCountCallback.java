/*
 * Reads the system message count from a personal-center reply. It makes the badge view visible
 * when the request succeeded with a positive count. This code only ever shows the badge and never
 * hides it.
 */
package cc.qualevex.falv;

import android.view.View;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调
 */
class SystemMessageCountCallback implements ApiClient.ResultCallback {
    final PersonalCenterActivity activity;

    SystemMessageCountCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(PersonalCenterActivity.TAG, "checkSystemNotification response=" + response.toString());
        // Starts at 0, so a reply without a readable code is still treated as success.
        int code = 0;
        try {
            code = response.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int count = 0;

        if (code == 0) {
            try {
                // The count arrives as a string and is parsed, so "3" gives 3; a missing field
                // leaves the count at 0 and the badge unchanged.
                String countStr = response.getString("count");
                count = Integer.parseInt(countStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(PersonalCenterActivity.TAG, "checkSystemNotification code" + code + " count " + count);

        if (code == 0) {
            if (count > 0) {
                activity.findViewById(R.id.system_message_count).setVisibility(View.VISIBLE);
            }
        }

        return false;
    }
}
