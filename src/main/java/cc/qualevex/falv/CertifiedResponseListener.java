/*
 * Parses the certification-info reply for CertifiedActivity. A code of 0, or no code, maps the
 * whole JSON into UserCert, refreshes the shown state and clears autoLoad. Any other code is
 * mapped to UserException and shown as a centered toast. In both cases the loading state is then
 * set with true, false.
 */
package cc.qualevex.falv;

import cc.qualevex.falv.beans.UserCert;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 法律人认证界面
 */
class CertifiedResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final CertifiedActivity certifiedActivity;
    CertifiedResponseListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public boolean handleResult(JSONObject res) {

        Gson gson = new Gson();

        // optInt returns 0 when code is missing, so a reply without a code takes the success
        // branch.
        int err = res.optInt("code", 0);
        if (err == 0) {
            certifiedActivity.userCert = gson.fromJson(res.toString(), UserCert.class);
            if (certifiedActivity.userCert != null) {
                certifiedActivity.refreshCertState();
                certifiedActivity.autoLoad=false;
            }

            Logger.error("Tag_UserInfo", certifiedActivity.userCert.toString());
        } else {
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(certifiedActivity, e.toString());
        }
        certifiedActivity.setLoadingState(true,false);
        return false;
    }
}
