/*
 * Runnable that hides a NewsMainFragment's loading and error layouts and makes its list visible;
 * since it changes views, it must run on the UI thread.
 */
package cc.qualevex.news.fragment;

import android.view.View;

class ShowNewsListRunnable implements Runnable {

    final NewsMainFragment mFragment;

    ShowNewsListRunnable(NewsMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        mFragment.loadingLayout.setVisibility(View.GONE);
        mFragment.errorLayout.setVisibility(View.GONE);
        mFragment.listView.setVisibility(View.VISIBLE);
    }
}
