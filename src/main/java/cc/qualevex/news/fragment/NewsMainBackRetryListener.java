package cc.qualevex.news.fragment;

import android.view.View;

class NewsMainBackRetryListener implements View.OnClickListener {

    final NewsMainFragment_back mFragment;

    NewsMainBackRetryListener(NewsMainFragment_back fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shows the loading layout, then reloads from the first row.
        mFragment.showLoadingOrError(true, false);
        mFragment.loadNews(true);
    }
}
