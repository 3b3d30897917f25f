package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.library.utils.Logger;

class CommentListErrorListener implements LawApiClient.ErrorCallback {
    final NewsDetailActivityComment comment;

    CommentListErrorListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void handleError(VolleyError error) {
        // firstLoad is passed as the second flag. A successful load always sets it to false.
        comment.showLoadingOrError(false, comment.firstLoad);
        comment.commentListRefresh.onRefreshComplete();
        Logger.debug(NewsDetailActivityComment.TAG, "HttpException = " + error);
    }
}
