/*
 * Handles the unfollow reply on UserCenter. Code 0, or no code, shows a toast and swaps both
 * follow icons back to their unfollowed images. Any other code shows a fixed already-unfollowed
 * message in a centered toast.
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
class UnfollowResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final UserCenter userCenter;

    UnfollowResponseListener(UserCenter uc) {
        userCenter = uc;
    }

    @Override
    public boolean handleResult(JSONObject res) {
        int err = res.optInt("code", 0);
        Gson gson = new Gson();
        if (err == 0) {
            Toast.makeText(userCenter, "已取消关注！", Toast.LENGTH_SHORT).show();
            userCenter.is_follwedTop.setImageResource(R.drawable.attention_white);
            userCenter.is_followedBottom.setImageResource(R.drawable.attention_black);
        } else {
            // The reply is decoded into UserException, yet the toast text is fixed and does not
            // come from it.
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(userCenter, "该用户已被取消关注！");
        }
        return false;
    }
}
