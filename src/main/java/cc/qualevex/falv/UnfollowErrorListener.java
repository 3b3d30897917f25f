/*
 * On a failed unfollow request, it shows a short toast on UserCenter saying the unfollow failed.
 * The Volley error itself is not read.
 */
package cc.qualevex.falv;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * UserCenter实现
 */
class UnfollowErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final UserCenter userCenter;

    UnfollowErrorListener(UserCenter uc) {
        userCenter = uc;
    }

    @Override
    public void handleError(VolleyError error) {
        Toast.makeText(userCenter, "取消关注失败！", Toast.LENGTH_SHORT).show();
    }
}
