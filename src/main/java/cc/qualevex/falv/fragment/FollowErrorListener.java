/*
 * Reports failed follow-list API requests to the user by showing the Volley error's text as a
 * short toast in the owning fragment's context.
 */
package cc.qualevex.falv.fragment;

import android.widget.Toast;

import cc.qualevex.falvsdk.api.ApiClient;
import com.android.volley.VolleyError;

class FollowErrorListener implements ApiClient.ErrorCallback {
    final FollowFragment fragment;

    FollowErrorListener(FollowFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleError(VolleyError error) {
        Toast.makeText(fragment.context, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
