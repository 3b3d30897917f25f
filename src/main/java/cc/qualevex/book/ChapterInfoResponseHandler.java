package cc.qualevex.book;

import android.util.Log;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChapterInfoResponseHandler implements ApiClient.ResultCallback {
    final DownloadActivity activity;

    ChapterInfoResponseHandler(DownloadActivity paramDownloadActivity) {
        this.activity = paramDownloadActivity;
    }

    @Override
    public boolean handleResult(JSONObject paramJSONObject) {
        Log.d(DownloadActivity.TAG, "getChapterDowninfo  response"
                + paramJSONObject.toString());
        // A missing code defaults to 0 and is treated as success.
        int i = paramJSONObject.optInt("code", 0);
        Gson gson = new Gson();
        if (i == 0) {
            // On success both maps are rebuilt from scratch. The error branch leaves them as they
            // were.
            this.activity.finishedTasks.clear();
            this.activity.fileNames.clear();
            try {
                Integer.parseInt(paramJSONObject.get("count").toString());
                JSONArray localJSONArray = new JSONArray(paramJSONObject
                        .get("list").toString());
                for (int j = 0;; j++) {
                    if (j >= localJSONArray.length())
                        break;
                    String str1 = localJSONArray.getJSONObject(j).getString(
                            "id");
                    String str2 = localJSONArray.getJSONObject(j).getString(
                            "link");
                    // The key is the link's last 17 characters, e.g. a 40-character link gives
                    // characters 23 to 39. A link shorter than 17 characters throws
                    // StringIndexOutOfBoundsException. A repeated suffix overwrites the earlier
                    // id.
                    String str3 = str2.substring(-17 + str2.length());
                    activity.finishedTasks.put(str3,
                            Integer.parseInt(str1));
                    activity.fileNames.put(Integer.parseInt(str1), str2);
                }
            } catch (JSONException localJSONException) {
                // A JSON error ends the loop early and leaves the maps partly filled.
                localJSONException.printStackTrace();
            }
        } else {
            UserException localUserException = gson
                    .fromJson(paramJSONObject.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.context,
                    localUserException.getText().toString());
        }
        // Runs after both success and error, so chapters load with whatever the maps hold.
        activity.loadChapters();
        return false;
    }
}
