/*
 * Retry handler for NewsMainFragment: a click calls fetchNews(1), the same call a pull-up makes.
 */
package cc.qualevex.news.fragment;

import android.view.View;

class NewsRetryClickListener implements View.OnClickListener {

    final NewsMainFragment mFragment;

    NewsRetryClickListener(NewsMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.fetchNews(1);
    }

}
