/*
 * Handles the server reply to deleting one of the user's shares. Code 0 shows a fixed success
 * toast. Any other code is parsed with the activity's Gson into a UserException, whose text is
 * shown.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CourseMyShareDeleteCallback implements HttpClient.ResultCallback {
  final CourseMyShareActivity activity;

  CourseMyShareDeleteCallback(CourseMyShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleResult(JSONObject response) {
    Logger.debug(activity.logTag, "response" + response);
    // A reply without "code" is read as 0 and reported as a success.
    final int code = response.optInt("code", 0);
    if (0 == code) {
      Logger.debug(activity.logTag, "response" + response);
      CommonUtils.showCenterToast(activity.context, "仪轨删除成功");
    } else {
      UserException exception = activity.gson.fromJson(response.toString(), UserException.class);
      CommonUtils.showCenterToast(activity.context, exception.toString());
    }
    return false;
  }
}
