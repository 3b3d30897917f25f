/*
 * Error side of the news-list request from NewsResourceApi.fetchNews: it turns any Volley failure
 * into a UserException for the same FaXunListCallback that the success listener uses.
 */
package cc.qualevex.news.api;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.news.R;

import com.android.volley.VolleyError;

class FaXunErrorListener implements ApiClient.ErrorCallback {

    final NewsResourceApi api;
    final FaXunListCallback callback;

    FaXunErrorListener(NewsResourceApi api, FaXunListCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * A failed request reaches the FaXunListCallback as a UserException with the network_error text.
     */
    @Override
    public void handleError(VolleyError error) {
        UserException exception = new UserException();
        // The text is looked up through the api's context, and the VolleyError itself is never
        // read, so every failure gives the same message.
        exception.setText(api.context.getResources().getString(R.string.network_error));
        callback.onResult(null, exception);
    }

}
