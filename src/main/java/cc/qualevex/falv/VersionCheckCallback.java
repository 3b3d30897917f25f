/*
 * Handles the version-check reply for MainActivity and ignores an empty JSON object. With code 0
 * it parses a CheckVersionEntity and records the latest version on the activity. When the
 * installed version is lower, it shows the update dialog with the change log and download link.
 */
package cc.qualevex.falv;

import android.util.Log;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调
 */
class VersionCheckCallback implements ApiClient.ResultCallback {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Log.d(MainActivity.TAG, "checkNewVersion" + response.toString());
        // Removing braces and trimming leaves nothing for a reply such as "{}" or "{ }", so an
        // empty object returns before any parsing.
        String resultData = response.toString().replace("{", "").replace("}", "").trim();
        if (resultData.length() == 0) {
            return false;
        }
        // If code is absent or unreadable, getInt throws and code stays 0, so the reply is still
        // treated as success.
        int code = 0;
        try {
            code = response.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 0) {
            activity.versionEntity = activity.gson.fromJson(response.toString(), CheckVersionEntity.class);
            Logger.debug(MainActivity.TAG, "checkVersionEntity=" + activity.versionEntity.toString());

            // latestVersion is stored even when no dialog follows.
            activity.latestVersion = activity.versionEntity.getApp_version();
            final String versionName = activity.versionEntity.getApp_version();
            final String downloadUrl = activity.versionEntity.getPkg_link();
            final String changLog = activity.versionEntity.getFix_log();
            Logger.debug(MainActivity.TAG, "version name = " + versionName + " download url=" + downloadUrl);
            Log.d(MainActivity.TAG, "getVersionName()" + activity.getVersionName2());
            Log.d(MainActivity.TAG, "getVersionName()" + activity.versionEntity.getApp_version());
            Log.d(MainActivity.TAG, "getVersionName() x" + VersionUtils.isVersionLower(activity.getVersionName2(), activity.versionEntity.getApp_version()));
            // 如果比当前版本号高，弹出更新提示
            if (VersionUtils.isVersionLower(activity.getVersionName2(), activity.versionEntity.getApp_version())) {
                activity.showNewVersionDialog(changLog, downloadUrl, true);
            }
        } else {
            // A non-zero code only logs the installed version name.
            Log.d(MainActivity.TAG, "getVersionName()" + activity.getVersionName2());
        }
        return false;
    }
}
