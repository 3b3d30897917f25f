/*
 * Handles the server reply to a paged comment-list request by parsing it into the shared thread
 * entity and merging its items into the list behind the adapter. A boundary of 0 replaces the
 * list, and any other boundary appends to it. The boundary the server returns is stored for the
 * next request. On either outcome the pull-to-refresh spinner is stopped and the loading/error
 * overlay is hidden.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import cc.qualevex.common.entity.CommentThreadsEntity;
import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CommentListResponseListener implements LawApiClient.ResultCallback {

    final NewsDetailActivityComment comment;

    CommentListResponseListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(NewsDetailActivityComment.TAG, "collect response" + response);
        // A missing code defaults to 0, so a reply without one is treated as success.
        int code = response.optInt("code", 0);
        if (code == 0) {
            Logger.debug(NewsDetailActivityComment.TAG, "response" + response);
            comment.commentThreads = comment.gson.fromJson(response.toString(),
                    CommentThreadsEntity.class);
            // The clear must come before the boundary is overwritten below, because the old value
            // decides between replace and append.
            if (comment.boundary == 0)
                comment.commentItems.clear();
            Logger.debug(NewsDetailActivityComment.TAG, "getCommentList commentThreads " +
                    "selectTypes =" + NewsDetailActivityComment.currentFilter + " boundary=" +
                    comment.boundary);
            comment.boundary = CommonUtils.toLongOrZero(comment.commentThreads.getBoundary());
            // A count of 0 from the server triggers the no-more-comments toast below.
            comment.pendingCount = comment.commentThreads.getCount();
            comment.commentItems.addAll(comment.commentThreads.getLists());
            comment.commentAdapter.notifyDataSetChanged();

            Logger.debug(NewsDetailActivityComment.TAG, "getCommentList commentThreads " +
                    "selectTypes =" + NewsDetailActivityComment.currentFilter + " boundary=" +
                    comment.boundary);
            if (comment.pendingCount == 0)
                CommonUtils.showToastOnce(comment.context, R.string.no_more_comment);

            comment.firstLoad = false;
        } else {
            UserException exception = comment.gson.fromJson(response.toString(),
                    UserException.class);
            CommonUtils.showCenterToast(comment.context, exception.toString());
        }

        comment.commentListRefresh.onRefreshComplete();
        comment.showLoadingOrError(false, false);
        return false;
    }
}
