/*
 * Failure callback for the friends-share request: it ends the pull-to-refresh animation so the
 * list can be pulled again, then logs the Volley error under the fragment's tag.
 */
package cc.qualevex.book.fragment;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.http.HttpRequest;
import cc.qualevex.library.utils.Logger;

class CourseFriendsShareErrorHandler implements HttpRequest.ErrorCallback {
    final CourseFriendsShareFragment fragment;

    CourseFriendsShareErrorHandler(CourseFriendsShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(VolleyError error) {
        fragment.pullToRefreshList.onRefreshComplete();
        Logger.debug(fragment.tag, "HttpException = " + error);
    }
}
