/*
 * When loading the posting list fails, ends the pull-to-refresh and sets the view state; the
 * second flag is true only when no cached list JSON exists, as judged by TextUtils2.isEmpty.
 */
package cc.qualevex.news;

import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyPostingErrorListener implements Response.ErrorListener {
    final MyPostingActivity activity;

    MyPostingErrorListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.listView.onRefreshComplete();
        if (TextUtils2.isEmpty(activity.cacheJson)) {
            activity.updateViewState(false, true);
        } else {
            activity.updateViewState(false, false);
        }
        Logger.error(MyPostingActivity.TAG, "onErrorResponse " + error.getLocalizedMessage());
    }

}
