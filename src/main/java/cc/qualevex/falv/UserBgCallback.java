package cc.qualevex.falv;

import cc.qualevex.falv.beans.UserBg;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.api.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Fills UserBgActivity with the background image list. On success it parses the reply into UserBg,
 * stores the object and its list on the activity, and refreshes the adapter.
 */
class UserBgCallback implements ApiClient.ResultCallback {
    final UserBgActivity activity;

    UserBgCallback(UserBgActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleResult(JSONObject response) {
        Gson gson = new Gson();
        // A missing code counts as success.
        int code = response.optInt("code", 0);
        if (code == 0) {
            activity.userBg = gson.fromJson(response.toString(), UserBg.class);
            activity.bgList = activity.userBg.getList();
            // The adapter gets the new list first and is told to redraw only after that.
            activity.bgAdapter.setItems(activity.bgList);
            activity.bgAdapter.notifyDataSetChanged();
        } else {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
        }
        return false;
    }
}
