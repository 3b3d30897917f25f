/*
 * Success handler for the publish request. It clears publishing first. For code 200 it ends
 * loading, closes the comment dialog, calls sendCommentToPage and scrolls the web view. Any other
 * code, or a body whose code cannot be read, calls setContentState(false, true).
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewScrollListener implements Response.Listener<JSONObject> {

    final NotificationDetailActivity_3 activity;

    WebViewScrollListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Cleared before any parsing, so publishing is false on every path, including the
            // JSONException one.
            activity.publishing = false;

            Logger.debug(NotificationDetailActivity_3.TAG, "response = " + response.toString());

            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(NotificationDetailActivity_3.TAG, "error: code = " + code);
                activity.setContentState(false, true);
                activity.setLoading(false);
                return;
            }

            activity.setLoading(false);

            // close the dialog window.
            if (activity.commentDialog != null)
                activity.commentDialog.dismiss();

            // 处理webview自动滚动到评论处
            float webviewHeightPx = activity.webView.getContentHeight() * activity.webView.getScale();

            activity.sendCommentToPage();   // 更新网页，增加评论列表内容。
            // The scroll target is the content height times the scale, measured before
            // sendCommentToPage ran. For example, height 2000 at scale 1.5 gives y = 3000 px, the
            // end of the page before the new comment was added.
            activity.webView.scrollTo(0, (int) webviewHeightPx);

            activity.setContentState(false, false);
        } catch (JSONException e) {
            // A missing or non-numeric code also lands here and shows the error state.
            activity.setContentState(false, true);
            e.printStackTrace();
        }
    }
}
