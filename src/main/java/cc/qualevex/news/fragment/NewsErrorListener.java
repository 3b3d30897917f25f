package cc.qualevex.news.fragment;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class NewsErrorListener implements ApiClient.ErrorCallback {

    final NewsMainFragment mFragment;

    NewsErrorListener(NewsMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handleError(VolleyError error) {
        // On failure it only stops the refresh indicator, leaving the list and layouts as they
        // were.
        mFragment.listView.onRefreshComplete();
        Logger.debug(NewsMainFragment.TAG, "response url ok ss == ");
    }
}
