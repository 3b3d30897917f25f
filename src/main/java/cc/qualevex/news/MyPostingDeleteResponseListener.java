/*
 * Applies the server's answer to a posting delete: it closes the wait dialog, and on a 200 code
 * removes the item from the activity's list when results.is equals 1, then refreshes the adapter.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.news.entity.InfoItem;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MyPostingDeleteResponseListener implements Response.Listener<JSONObject> {
    final MyPostingActivity activity;
    final InfoItem item;

    MyPostingDeleteResponseListener(MyPostingActivity aActivity, InfoItem aItem) {
        this.activity = aActivity;
        this.item = aItem;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Closed before parsing, so the dialog also goes away on error codes and JSON failures.
        WaitDialog.dismissWaitDialog();
        Logger.debug(MyPostingActivity.TAG, response.toString());
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(MyPostingActivity.TAG, "error: code = " + code);
            } else {
                JSONObject results = response.getJSONObject("results");
                boolean isSuccess = results.getInt("is") == 1;
                if (isSuccess) {
                    // remove the item from the posting list
                    activity.items.remove(item);
                }
                // Runs on any 200 reply, so the list redraws even when is differs from 1 and the
                // item stays.
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
