/*
 * Network-failure callback for ThreadPublisher. It logs the Volley error at debug level. It then
 * builds a UserException whose text is the network_error string, taken from the publisher's
 * context, and passes it to the caller's callback with a null result, so the caller always gets a
 * message it can show.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.Logger;

class PublishErrorListener implements ApiClient.ErrorCallback {
    final UserResultCallback callback;
    final ThreadPublisher poster;

    PublishErrorListener(
            ThreadPublisher poster,
            UserResultCallback callback) {
        this.poster = poster;
        this.callback = callback;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(ThreadPublisher.TAG, "HttpException = " + error);
        UserException e = new UserException();
        e.setText(poster.context.getResources().getString(
                R.string.network_error));
        callback.onResult(null, e);
    }
}
