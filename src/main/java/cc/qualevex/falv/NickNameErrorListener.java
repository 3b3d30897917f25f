/*
 * On a failed nickname update, it logs the Volley error under the profile screen's tag. No toast
 * or view change follows.
 */
package cc.qualevex.falv;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserException;

import com.android.volley.VolleyError;

/**
 * 个人资料界面
 */
class NickNameErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final UserProfileActivity userProfileActivity;

    NickNameErrorListener(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.error(UserProfileActivity.TAG, "HttpException = " + error);
        UserException e = new UserException();
        e.setText("网络错误");
    }
}
