/*
 * Handles the JSON reply of a Volley request made from the profile screen. When the reply carries
 * code 200, it reads results.ossurl and queues a download of that address into the user's temp
 * folder through the activity's downloader. The listener uses the owning UserProfileActivity's
 * context, downloader and inner DownloadRequestCallBack, so the activity must have set these up
 * before the reply arrives.
 */
package cc.qualevex.falv;

import android.util.Log;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 */
class AvatarDownloadListener implements Response.Listener<JSONObject> {
    final UserProfileActivity userProfileActivity;

    AvatarDownloadListener(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(UserProfileActivity.TAG, response.toString());
        int code;
        try {
            // getInt throws JSONException when code is absent or not numeric. That case, and a
            // missing results or ossurl, all end in the outer catch, so nothing is queued.
            code = response.getInt("code");
            if (code != 200) {
                Log.e(UserProfileActivity.TAG, "error: code = " + code);
                return;
            }
            String downUrl = response.getJSONObject("results")
                    .getString("ossurl");
            Log.d(UserProfileActivity.TAG, "downUrl=" + downUrl);
            String fileName = "temp.zip";
            String localPath = FileUtils.getUserDirPath(userProfileActivity.context,
                    "/xjkj/temp/") + fileName;
            try {
                RequestCallBack callBack = userProfileActivity.new DownloadRequestCallBack();
                callBack.setUserTag("do_nothing");
                // Queued with the activity's DownloadRequestCallBack; a DbException from queuing is
                // logged and not rethrown.
                userProfileActivity.downloader.addNewDownload(
                        downUrl, fileName, localPath, 100, true,
                        false, callBack);
            } catch (DbException e) {
                Logger.error(e.getMessage(), e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
