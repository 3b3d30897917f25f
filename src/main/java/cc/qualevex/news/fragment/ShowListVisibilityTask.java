/*
 * Runnable that moves the fragment out of its loading or error state by hiding both placeholder
 * layouts and showing the list view.
 */
package cc.qualevex.news.fragment;

import android.view.View;

class ShowListVisibilityTask implements Runnable {


    final NewsMainFragment_back fragment;

    ShowListVisibilityTask(NewsMainFragment_back fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.mLoadingLayout.setVisibility(View.GONE);
        fragment.mErrorLayout.setVisibility(View.GONE);
        fragment.mListView.setVisibility(View.VISIBLE);
    }

}
