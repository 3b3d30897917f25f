/*
 * Receives the download-count reply on the share detail screen. It writes the reply to the debug
 * log and parses a reply with a non-zero code into a UserException.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class CourseShareDetailDownloadCallback implements HttpClient.ResultCallback {
  final CourseShareDetailActivity activity;

  CourseShareDetailDownloadCallback(CourseShareDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleResult(JSONObject response) {
    Logger.debug(activity.logTag, "getDownloadCount" + response);
    // A reply without "code" is read as 0 and needs no error parsing.
    final int code = response.optInt("code", 0);
    Gson gson = new Gson();
    if (0 != code) {
      UserException exception = gson.fromJson(response.toString(), UserException.class);
    }
    return false;
  }
}
