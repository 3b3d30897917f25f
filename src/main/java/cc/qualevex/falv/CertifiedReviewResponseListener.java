/*
 * Reports the outcome of submitting certification for review. Code 0, or no code, shows a short
 * toast. Any other code decodes the reply into UserException and shows it in a centered toast.
 */
package cc.qualevex.falv;

import android.widget.Toast;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 法律人认证界面
 */
class CertifiedReviewResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final CertifiedActivity certifiedActivity;
    CertifiedReviewResponseListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public boolean handleResult(JSONObject res) {

        int err = res.optInt("code", 0);
        Gson gson = new Gson();
        if (err == 0) {
            Toast.makeText(certifiedActivity.context, "正在审核！", Toast.LENGTH_SHORT).show();

        } else {
            UserException e = gson.fromJson(res.toString(), UserException.class);
            CommonUtils.showCenterToast(certifiedActivity.context, e.toString());
        }


        // Returns false in both branches, and the screen's loading state is not touched here.
        return false;
    }
}
