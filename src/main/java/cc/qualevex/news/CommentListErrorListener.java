package cc.qualevex.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentListErrorListener implements Response.ErrorListener {
    final CommentActivity2 activity;

    CommentListErrorListener(CommentActivity2 aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ends the refresh and calls showState with its second flag true, unlike the success
        // path.
        activity.refreshList.onRefreshComplete();
        activity.showState(false, true);
    }
}
