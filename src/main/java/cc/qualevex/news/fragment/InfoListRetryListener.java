/*
 * Retry handler for the info list: a click shows the loading layout and then calls
 * fetchList(true), without the lastId reset a pull-down does.
 */
package cc.qualevex.news.fragment;

import android.view.View;

class InfoListRetryListener implements View.OnClickListener {

    final InfoListFragment mFragment;

    InfoListRetryListener(InfoListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        mFragment.showLoadingOrError(true, false);
        mFragment.fetchList(true);
    }

}
