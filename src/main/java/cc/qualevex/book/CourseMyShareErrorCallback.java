/*
 * Network error handler for my-shares requests; the Volley error is written to the debug log under
 * the activity's tag, and nothing else happens.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.library.utils.Logger;

class CourseMyShareErrorCallback implements HttpClient.ErrorCallback {
  final CourseMyShareActivity activity;

  CourseMyShareErrorCallback(CourseMyShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleError(VolleyError error) {
    Logger.debug(activity.logTag, "HttpException = " + error);
  }
}
