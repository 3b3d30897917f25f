/*
 * Handles the user-info reply for UserCenter. On success it parses the JSON into a FalvEntity,
 * stores it as userInfo, redraws the screen from it and clears enabled. Otherwise it toasts the
 * parsed UserException. Both paths end by resetting the loading state.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class UserInfoCallback implements ApiClient.ResultCallback {
    final UserCenter userCenter;

    UserInfoCallback(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("userInfo", userCenter.targetUserId);
        Gson gson = new Gson();
        // A missing code counts as success.
        int code = response.optInt("code", 0);
        if (code == 0) {
            userCenter.userInfo = gson.fromJson(response.toString(), FalvEntity.class);
            Logger.debug("userInfo", userCenter.userInfo.toString());
            // 刷新UI
            userCenter.updateUserUi(userCenter.userInfo);
            // enabled is cleared only here; UserCenterErrorCallback passes its current value on to
            // setLoadingState.
            userCenter.enabled = false;
        } else {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(userCenter, userException.toString());
        }
        userCenter.setLoadingState(false, false);
        return false;
    }
}
