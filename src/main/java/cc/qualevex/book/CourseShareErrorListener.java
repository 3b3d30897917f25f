/*
 * Error callback for the course share request that only logs the VolleyError at debug level under
 * the activity's logTag; it neither retries nor informs the user.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class CourseShareErrorListener implements ApiClient.ErrorCallback {
    final CourseShareDetailActivity activity;

    CourseShareErrorListener(CourseShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error)
    {
        Logger.debug(this.activity.logTag, "HttpException = " + error);
    }
}
