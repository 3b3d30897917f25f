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
        // On failure it stops the refresh indicator; with nothing to show, the retry view.
        mFragment.listView.onRefreshComplete();
        if (mFragment.newsList.isEmpty()) {
            mFragment.showLoadingOrError(false, true);
        }
        Logger.debug(NewsMainFragment.TAG, "response url ok ss == ");
    }
}
