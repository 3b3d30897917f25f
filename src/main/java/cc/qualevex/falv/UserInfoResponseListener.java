/*
 * Handles the user-info reply for UserCenter. Code 0, or no code, maps the reply into FalvEntity,
 * stores it as userInfo and then acts on its is_cert value. Other codes show the decoded
 * UserException as a centered toast. Both outcomes then call setLoadingState(false, false).
 */
package cc.qualevex.falv;

import android.content.Intent;

import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * UserCenter实现
 */
class UserInfoResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final UserCenter userCenter;

    UserInfoResponseListener(UserCenter uc) {
        userCenter = uc;
    }

    @Override
    public boolean handleResult(JSONObject res) {
        Logger.debug("userInfo", userCenter.targetUserId);
        Gson gson = new Gson();

        // optInt yields 0 when code is absent, so a reply with no code is treated as success.
        int err = res.optInt("code", 0);
        if (err == 0) {
            userCenter.userInfo = gson.fromJson(res.toString(), FalvEntity.class);
            // Any is_cert other than 1 opens CertifiedActivity instead of setting flagA.
            if (userCenter.userInfo.getIs_cert() == 1) {
                userCenter.flagA = true;
            } else {
                userCenter.startActivity(new Intent(userCenter,CertifiedActivity.class));
            }
            Logger.debug("userInfo", userCenter.userInfo.toString());
        } else {
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(userCenter, e.toString());
        }

        userCenter.setLoadingState(false, false);
        return false;
    }
}
