/*
 * Failure callback for the official-share request: it ends the pull-to-refresh animation so
 * another pull is possible, then logs the Volley error under the fragment's log tag.
 */
package cc.qualevex.book.fragment;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.http.HttpRequest;
import cc.qualevex.library.utils.Logger;

class CourseOfficalShareErrorHandler implements HttpRequest.ErrorCallback {
    final CourseOfficalShareFragment fragment;

    CourseOfficalShareErrorHandler(CourseOfficalShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(VolleyError error) {
        fragment.pullListView.onRefreshComplete();


        Logger.debug(fragment.logTag, "HttpException = " + error);
    }
}
