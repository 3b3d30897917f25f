package cc.qualevex.falv;

import com.android.myvolley.HttpError;

/**
 * 法律人认证界面
 */
class CertifiedErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final CertifiedActivity certifiedActivity;
    CertifiedErrorListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public void handleError(HttpError w) {
        // Transport failures end loading and pass autoLoad, which turns false once a certificate
        // has been parsed.
        certifiedActivity.setLoadingState(false,certifiedActivity.autoLoad);
    }
}
