/*
 * On a failed certification request, it takes CertifiedActivity out of the loading state, passing
 * the activity's autoLoad flag as the second argument of setLoadingState.
 */
package cc.qualevex.falv;

import com.android.volley.VolleyError;

/**
 * 法律人认证界面
 */
class CertifiedErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final CertifiedActivity certifiedActivity;
    CertifiedErrorListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public void handleError(VolleyError error) {
        certifiedActivity.setLoadingState(false,certifiedActivity.autoLoad);
    }
}
