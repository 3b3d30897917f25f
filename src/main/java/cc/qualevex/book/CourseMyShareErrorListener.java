/*
 * Logs a Volley error for the my-shares screen at debug level under the activity's tag and takes
 * no other action.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.library.utils.Logger;

class CourseMyShareErrorListener implements HttpClient.ErrorCallback {
  final CourseMyShareActivity activity;

  CourseMyShareErrorListener(CourseMyShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleError(VolleyError error) {
    Logger.debug(activity.logTag, "HttpException = " + error);
  }
}
