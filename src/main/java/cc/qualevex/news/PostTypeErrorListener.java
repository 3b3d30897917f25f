/*
 * Volley error handler for the post-type request. It shows the error's localized message as a
 * toast on the select activity and prints the stack trace.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostTypeErrorListener implements Response.ErrorListener {

    final NewsMainSelectActivity activity;

    PostTypeErrorListener(NewsMainSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showToast(activity, error.getLocalizedMessage());
        error.printStackTrace();
    }
}
