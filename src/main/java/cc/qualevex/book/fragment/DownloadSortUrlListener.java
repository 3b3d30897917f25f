/*
 * Link-lookup callback for the sort fragment: a successful response supplies the first list
 * entry's link to the DownloadInfo, after which the fragment's online-chapter click handling runs
 * again for the same view.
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
 * Responsible for retrieving download link
 *
 */
class DownloadSortUrlListener implements ApiClient.ResultCallback {
    final DownloadSortFragment fragment;
    final DownloadInfo info;
    final View view;

    DownloadSortUrlListener(DownloadSortFragment fragment,
            DownloadInfo info, View view) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("DownloadSortFragment", "response == " + response);
        // A missing code defaults to 0 and takes the success branch.
        int code = response.optInt("code", 0);
        JSONArray jsonArray;
        Gson gson = new Gson();
        if (code == 0) {
            try {
                int count = Integer.parseInt(response.get("count").toString());
                // The list value is re-parsed from its string form; if it is empty,
                // getJSONObject(0) throws and the catch only prints the trace, leaving the row
                // without a link.
                jsonArray = new JSONArray(response.get("list").toString());
                String id = jsonArray.getJSONObject(0).getString("id");
                String link = jsonArray.getJSONObject(0).getString("link");
                Logger.debug("DownloadSortFragment", "setDownloadUrl" + link);
                info.setDownloadUrl(link);
                // Runs after setDownloadUrl so the handler sees the new link.
                fragment.handleOnlineChapterClick(view, info);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            cc.qualevex.falvsdk.user.UserException error = gson.fromJson(
                    response.toString(), UserException.class);
            CommonUtils.showCenterToast(fragment.context, error.toString());
        }

        // Returns false on every path.
        return false;
    }
}
