/*
 * Retries a search on tap: the fragment is first switched to its loading state with
 * updateViewState(true, false), then loadData(true) starts a new request.
 */
package cc.qualevex.fotang.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final TangKaSearchResultFragment fragment;

    SearchClickListener(TangKaSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateViewState(true, false);
        fragment.loadData(true);
    }
}
