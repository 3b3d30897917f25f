/*
 * On a click, it resets the certification screen's loading state with both flags false and then
 * asks the screen to reload the certification info.
 */
package cc.qualevex.falv;

import android.view.View;

/**
 * 法律人认证界面
 */
class CertifiedRefreshClickListener implements View.OnClickListener {
    final CertifiedActivity certifiedActivity;
    CertifiedRefreshClickListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public void onClick(View v) {
        certifiedActivity.setLoadingState(false,false);
        certifiedActivity.loadCertInfo();
    }
}
