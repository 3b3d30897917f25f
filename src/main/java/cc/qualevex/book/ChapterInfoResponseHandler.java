/*
 * Handles the response to the chapter download-info request for DownloadActivity. When the
 * response code is 0, it rebuilds the activity's finishedTasks map (link suffix to id) and
 * fileNames map (id to link) from the "list" array. Any other code turns the response into a
 * UserException and shows its text as a centered toast. Either way it then calls loadChapters, so
 * the activity reloads its chapters even after an error.
 */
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

    ChapterInfoResponseHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Log.d(DownloadActivity.TAG, "getChapterDowninfo  response"
                + response.toString());
        // A response with no "code" field counts as code 0, so it takes the success branch.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            // Both maps are cleared first so entries from an earlier response do not survive. A
            // JSONException partway through the list leaves only the entries read so far, and
            // loadChapters still runs.
            this.activity.finishedTasks.clear();
            this.activity.fileNames.clear();
            try {
                Integer.parseInt(response.get("count").toString());
                JSONArray list = new JSONArray(response
                        .get("list").toString());
                for (int j = 0;; j++) {
                    if (j >= list.length())
                        break;
                    String id = list.getJSONObject(j).getString(
                            "id");
                    String link = list.getJSONObject(j).getString(
                            "link");
                    // The key is the last 17 characters of the link. For a 60-character link this
                    // is substring(43). A link shorter than 17 characters throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    String key = link.substring(-17 + link.length());
                    activity.finishedTasks.put(key,
                            Integer.parseInt(id));
                    activity.fileNames.put(Integer.parseInt(id), link);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserException userException = gson
                    .fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.context,
                    userException.getText().toString());
        }
        activity.loadChapters();
        return false;
    }
}
