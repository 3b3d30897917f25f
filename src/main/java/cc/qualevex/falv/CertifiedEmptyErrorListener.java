/*
 * An ErrorCallback for the certification screen whose handleError does nothing, so a failed
 * request leaves the screen's state as it was.
 */
package cc.qualevex.falv;

import com.android.volley.VolleyError;

/**
 * 法律人认证界面
 */
class CertifiedEmptyErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final CertifiedActivity certifiedActivity;
    CertifiedEmptyErrorListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public void handleError(VolleyError error) {

    }
}
