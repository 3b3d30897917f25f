/*
 * Result callback that finishes a link lookup for one chapter row: on success it copies the first
 * returned link into the row's DownloadInfo and replays the row click through the detail fragment,
 * which can then start, pause or resume with a real URL.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * We get the download link. Then the row is clicked on as one with its link: started, paused or resumed
 *
 */
class DownloadFragmentUrlListener implements ApiClient.ResultCallback {
    final DownloadFragmentDetail detail;
    final DownloadInfo info;
    final View view;

    DownloadFragmentUrlListener(DownloadFragmentDetail detail,
            DownloadInfo info, View view) {
        this.detail = detail;
        this.info = info;
        this.view = view;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(DownloadFragmentDetail.TAG, "response == " + response);
        // A response with no code counts as success, since the default passed here is 0.
        int code = response.optInt("code", 0);
        JSONArray jsonArray;
        Gson gson = new Gson();
        if (code == 0) {
            try {
                int count = Integer.parseInt(response.get("count").toString());
                jsonArray = new JSONArray(response.get("list").toString());
                // Only the first list entry is used; an empty list makes getJSONObject(0) throw
                // JSONException, which the catch below prints, so no link is set and no click is
                // replayed.
                String id = jsonArray.getJSONObject(0).getString("id");
                String link = jsonArray.getJSONObject(0).getString("link");
                Logger.debug(DownloadFragmentDetail.TAG, "setDownloadUrl" + link);
                info.setDownloadUrl(link);
                // Must come after setDownloadUrl so the click handler sees the new link.
                detail.handleOnlineChaptersClick(view, info);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any non-zero code is read as an error body, mapped by Gson onto UserException and
            // shown as a toast.
            cc.qualevex.falvsdk.user.UserException error = gson.fromJson(
                    response.toString(), UserException.class);
            CommonUtils.showCenterToast(detail.context, error.toString());
        }

        return false;
    }
}
