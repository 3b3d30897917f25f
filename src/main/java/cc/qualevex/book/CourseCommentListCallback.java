/*
 * Handles one page of the comment-thread list response. On success it parses the JSON with the
 * activity's Gson, adds the threads to the activity's list and refreshes the adapter, using the
 * activity's boundary field as a paging cursor. On failure it shows the server's error text. In
 * both cases it ends the pull-to-refresh state.
 */
package cc.qualevex.book;

import cc.qualevex.common.entity.CourseCommentThreadsEntity;
import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CourseCommentListCallback implements HttpClient.ResultCallback {
  final CourseCommentActivity activity;

  CourseCommentListCallback(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleResult(JSONObject response) {
    Logger.debug(CourseCommentActivity.TAG, "getCommentList response" + response);
    // A missing "code" key is read as 0 and so is treated as success.
    final int code = response.optInt("code", 0);
    if (0 == code) {
      Logger.debug(CourseCommentActivity.TAG, "response" + response);
      activity.commentThreads = activity.gson.fromJson(response.toString(), CourseCommentThreadsEntity.class);
      Logger.debug(CourseCommentActivity.TAG, "getCommentList response boundary " + activity.boundary);
      Logger.debug(CourseCommentActivity.TAG, "getCommentList response list " + activity.commentThreads.getLists());
      // A zero boundary means the first page was requested
      if (activity.boundary == 0) {
        activity.commentThreadList.clear();
      }
      // The cursor is overwritten only after the first-page check above, because that check must
      // read the value sent with this request.
      activity.boundary = CommonUtils.toLongOrZero(activity.commentThreads.getBoundary());
      activity.pendingIndex = activity.commentThreads.getCount();
      activity.commentThreadList.addAll(activity.commentThreads.getLists());
      activity.commentAdapter.notifyDataSetChanged();
      // A count of zero in this response brings up the no-comment toast, even when earlier pages
      // are already listed.
      if (activity.pendingIndex == 0) {
        CommonUtils.showCenterToastRes(activity.activityContext, R.string.no_comment);
      }
    } else {
      UserException exception = activity.gson.fromJson(response.toString(), UserException.class);
      CommonUtils.showCenterToast(activity.activityContext, exception.toString());
    }
    activity.pullToRefreshList.onRefreshComplete();
    return false;
  }
}
