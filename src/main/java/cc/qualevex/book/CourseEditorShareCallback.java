/*
 * Handles the server reply to sharing a course from the editor. A success code stores the parsed
 * ShareResultEntity on the activity and shows a fixed success toast. Any other code parses the
 * body as a UserException and shows its text.
 */
package cc.qualevex.book;

import cc.qualevex.book.entity.ShareResultEntity;
import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class CourseEditorShareCallback implements HttpClient.ResultCallback {
  final CourseEditorActivity activity;

  CourseEditorShareCallback(CourseEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleResult(JSONObject response) {
    Logger.debug(CourseEditorActivity.TAG, "response" + response);
    // A missing "code" key counts as 0, which means success.
    final int code = response.optInt("code", 0);
    Gson gson = new Gson();
    if (0 == code) {
      activity.shareResult = gson.fromJson(response.toString(), ShareResultEntity.class);
      Logger.debug(CourseEditorActivity.TAG, "response" + response);
      CommonUtils.showCenterToast(activity.context, "仪轨分享成功");
    } else {
      UserException exception = gson.fromJson(response.toString(), UserException.class);
      CommonUtils.showCenterToast(activity.context, exception.toString());
    }
    return false;
  }
}
