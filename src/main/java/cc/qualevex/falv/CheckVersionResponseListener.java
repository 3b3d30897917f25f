/*
 * Turns the version-check reply into the state of CheckVersionActivity. An empty JSON object shows
 * the up-to-date text and removes the click listener from online_connect. Otherwise, code 0 maps
 * the reply into versionEntity, shows its version and compares it with the installed one. A newer
 * server version shows the fix log, stores the package link and makes online_connect clickable
 * with the activity as its listener. An equal or older one shows the up-to-date text. Each of
 * these paths ends with setLoadingState(false, false).
 */
package cc.qualevex.falv;

import android.util.Log;

import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVersionResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final CheckVersionActivity checkVersionActivity;
    CheckVersionResponseListener(CheckVersionActivity cv)
    {checkVersionActivity=cv;}

    @Override
    public boolean handleResult(JSONObject res) {
        Logger.debug(CheckVersionActivity.logTag, "checkNewVersion" + res.toString());
        Log.d(CheckVersionActivity.logTag, "checkNewVersion" + res.toString());

        // 空对象表示没有新版本
        String str = res.toString();
        // Removing every brace and trimming leaves an empty string only for an object with no
        // keys. For example, "{}" becomes "", while any key leaves at least its quoted name
        // behind.
        str = str.replace("{", "");
        str = str.replace("}", "");
        str = str.trim();
        if (str.length() == 0) {
            checkVersionActivity.descriptionText.setText("当前版本为最新版本");
            checkVersionActivity.findViewById(R.id.online_connect).setOnClickListener(null);
            checkVersionActivity.setLoadingState(false,false);
        } else {
            // A missing or non-numeric code leaves code at 0, so the reply is parsed as a success.
            // A non-zero code falls through with no view update and no setLoadingState call.
            int code = 0;
            try {
                code = res.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code == 0) {
                checkVersionActivity.versionEntity = checkVersionActivity.gson.fromJson(String.valueOf(res), CheckVersionEntity.class);


                Logger.debug(CheckVersionActivity.logTag, "checkVersionEntity=" + checkVersionActivity.versionEntity.toString());
                checkVersionActivity.versionName = checkVersionActivity.versionEntity.getApp_version();
                checkVersionActivity.versionNameText.setText(checkVersionActivity.versionEntity.getApp_version());

                if (VersionUtils.isVersionLower(checkVersionActivity.getVersionName(), checkVersionActivity.versionEntity.getApp_version())) {
                    CommonUtils.showCenterToast(checkVersionActivity, "有新版本，可更新");

                    checkVersionActivity.descriptionText.setText(checkVersionActivity.versionEntity.getFix_log());
                    checkVersionActivity.downloadUrl = checkVersionActivity.versionEntity.getPkg_link();
                    checkVersionActivity.findViewById(R.id.online_connect).setOnClickListener(checkVersionActivity);
                    checkVersionActivity.setLoadingState(false,false);
                } else {
                    checkVersionActivity.descriptionText.setText("当前版本为最新版本");
                    checkVersionActivity.findViewById(R.id.online_connect).setOnClickListener(null);
                    checkVersionActivity.setLoadingState(false,false);
                }
            }
        }
        return false;
    }

}
