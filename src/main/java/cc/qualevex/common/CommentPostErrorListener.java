/*
 * When a comment post fails at the network or HTTP level, logs the Volley error and resets the
 * post form, the same final step the success callback takes.
 */
package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.library.utils.Logger;

class CommentPostErrorListener implements LawApiClient.ErrorCallback {
    final NewsDetailActivityComment comment;

    CommentPostErrorListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(NewsDetailActivityComment.TAG, "HttpException = " + error);
        comment.resetPostForm();
    }
}
