package cc.qualevex.news.fragment;

import android.view.View;

class NewsMainBackRetryListener implements View.OnClickListener {

    final NewsMainFragment_back mFragment;

    NewsMainBackRetryListener(NewsMainFragment_back fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only switches to the loading layout, and no request is started here.
        mFragment.showLoadingOrError(true, false);
    }
}
