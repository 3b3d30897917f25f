/*
 * Applies a loaded comment page to CommentActivity2: it ends the loading and refresh UI, and on a
 * 200 code moves the activity's paging cursor and hands the response to parseComments.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a comment-list page for CommentActivity2. The isTop flag is passed through unchanged to
 * parseComments.
 */
class CommentListListener implements Response.Listener<JSONObject> {
    final CommentActivity2 activity;
    final boolean isTop;

    CommentListListener(CommentActivity2 aActivity, boolean aIsTop) {
        this.activity = aActivity;
        this.isTop = aIsTop;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Done before the code check, so the state and the refresh spinner end even on an error
        // code or a JSON failure.
        activity.showState(false, false);
        activity.refreshList.onRefreshComplete();
        Logger.debug(CommentActivity2.TAG, response.toString());
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(CommentActivity2.TAG, "error: code = " + code);
            } else {
                Logger.debug(CommentActivity2.TAG, "requestCommentList response" + response);
                // optInt gives 0 when lastId is absent or not a number, so such a reply leaves the
                // stored cursor as it was; a value of 57 replaces it.
                int lastId = response.optInt("lastId");
                if (lastId != 0) {
                    activity.lastId = lastId;
                }
                activity.parseComments(response, isTop);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
