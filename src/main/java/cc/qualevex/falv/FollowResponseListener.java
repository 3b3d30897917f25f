/*
 * Handles the follow reply on UserCenter. Code 0, or no code, swaps both follow icons to their
 * followed images and shows a toast. Any other code shows a fixed already-followed message in a
 * centered toast.
 */
package cc.qualevex.falv;

import android.widget.Toast;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * UserCenter实现
 */
class FollowResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final UserCenter userCenter;

    FollowResponseListener(UserCenter uc) {
        userCenter = uc;
    }

    @Override
    public boolean handleResult(JSONObject res) {
        int err = res.optInt("code", 0);
        Gson gson = new Gson();
        if (err == 0) {
            userCenter.is_follwedTop.setImageResource(R.drawable.attentioned_white);
            userCenter.is_followedBottom.setImageResource(R.drawable.attentioned_black);
            Toast.makeText(userCenter, "已关注！", Toast.LENGTH_SHORT).show();

        } else {
            // The reply is decoded into UserException, but the toast shows a fixed message, not
            // the exception's text.
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(userCenter, "该用户已被关注！");
        }
        return false;
    }
}
