/*
 * Network error handler for course editor requests; it writes the Volley error to the debug log
 * under the editor's tag and does nothing else.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.library.utils.Logger;

class CourseEditorErrorCallback implements HttpClient.ErrorCallback {
  final CourseEditorActivity activity;

  CourseEditorErrorCallback(CourseEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleError(VolleyError error) {
    Logger.debug(CourseEditorActivity.TAG, "HttpException = " + error);
  }
}
