/*
 * Handles the version-check reply for CheckVersionActivity_backup. A code of 0 is mapped with the
 * activity's Gson into CheckVersionEntity, whose version is shown and compared with the installed
 * one. When the installed version is lower, it shows a toast and the fix log, and stores the
 * package link as downloadUrl. Otherwise it shows the up-to-date text and removes the click
 * listener from online_connect.
 */
package cc.qualevex.falv;

import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVersionBackupResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final CheckVersionActivity_backup checkVersionActivityBackup;
    CheckVersionBackupResponseListener(CheckVersionActivity_backup cv)
    {checkVersionActivityBackup=cv;}

    @Override
    public boolean handleResult(JSONObject res) {
        Logger.debug(CheckVersionActivity_backup.TAG, "checkNewVersion" + res.toString());
        // code starts at 0 and stays 0 if getInt throws, so a reply lacking a code is treated as
        // success and parsed.
        int code = 0;

        try {
            code = res.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (code == 0) {

            checkVersionActivityBackup.versionInfo= checkVersionActivityBackup.gson.fromJson(String.valueOf(res), CheckVersionEntity.class);


            Logger.debug(CheckVersionActivity_backup.TAG, "checkVersionEntity=" + checkVersionActivityBackup.versionInfo.toString());
            checkVersionActivityBackup.versionName.setText(checkVersionActivityBackup.versionInfo.getApp_version());

            // isVersionLower is given the installed version name first and the server's version
            // second.
            if (VersionUtils.isVersionLower(checkVersionActivityBackup.getVersionName(), checkVersionActivityBackup.versionInfo.getApp_version())) {
                CommonUtils.showCenterToast(checkVersionActivityBackup, "有新版本，可更新");

                checkVersionActivityBackup.updateDescription.setText(checkVersionActivityBackup.versionInfo.getFix_log());
                checkVersionActivityBackup.downloadUrl = checkVersionActivityBackup.versionInfo.getPkg_link();
            } else {
                checkVersionActivityBackup.updateDescription.setText("当前版本为最新版本");
                checkVersionActivityBackup.findViewById(R.id.online_connect).setOnClickListener(null);


            }
        }
        return false;
    }

}
