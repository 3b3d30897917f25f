package cc.qualevex.falvsdk.user;

import android.widget.Toast;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.ApiClient;

/**
 * A request error shows the network error; the MobileExistCallback is not called on this path.
 */
class MobileExistErrorListener implements ApiClient.ErrorCallback {
    final VerifyApi api;

    MobileExistErrorListener(VerifyApi api) {
        this.api=api;

    }

    @Override
    public void handleError(VolleyError exception) {
        Toast.makeText(api.context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
