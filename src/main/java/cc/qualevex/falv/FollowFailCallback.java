/*
 * Error callback on the user center screen: for any Volley error it shows one fixed short toast
 * and discards the error details.
 */
package cc.qualevex.falv;

import android.widget.Toast;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class FollowFailCallback implements ApiClient.ErrorCallback {
    final UserCenter userCenter;

    FollowFailCallback(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void handleError(VolleyError e) {
        Toast.makeText(userCenter, "\u5173\u6ce8\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
    }
}
