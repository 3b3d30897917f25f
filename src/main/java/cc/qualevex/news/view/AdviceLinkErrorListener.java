/*
 * Error callback for a SlideShowView request: on failure it only writes a debug line under the
 * view's tag, and the slide show is left as it was.
 */
package cc.qualevex.news.view;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class AdviceLinkErrorListener implements ApiClient.ErrorCallback
{
    final SlideShowView slideShow;

    AdviceLinkErrorListener(SlideShowView slideShow)
    {
        this.slideShow = slideShow;
    }

    @Override
    public void handleError(VolleyError error)
    {
        Logger.debug(SlideShowView.TAG, "response url ok ss == ");
    }
}
