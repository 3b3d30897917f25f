/*
 * Handles the user-level reply. Code 0, or no code, maps the whole JSON into FalvEntity, stores it
 * as the activity's falvEntity and then calls initViews. Other codes show the decoded
 * UserException in a centered toast.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 法律人等级界面
 */
class UserLevelResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final UserLevelActivity userLevelActivity;

    UserLevelResponseListener(UserLevelActivity ul) {
        userLevelActivity = ul;
    }

    @Override
    public boolean handleResult(JSONObject res) {
        Gson gson = new Gson();

        int err = res.optInt("code", 0);
        if (err == 0) {
            // falvEntity is assigned before initViews runs, so initViews sees the new value.
            userLevelActivity.falvEntity = gson.fromJson(res.toString(), FalvEntity.class);
            Logger.debug("userInfo", userLevelActivity.falvEntity.toString());
            userLevelActivity.initViews();
        } else {
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(userLevelActivity, e.toString());
        }
        return false;
    }
}
