package cc.qualevex.fotang.fragment;

import android.view.View;

/**
 * Puts the search result layout back into its loading state.
 */
class FoXiangResultRetryListener implements View.OnClickListener {
    final FoXiangSearchResultFragment fragment;

    FoXiangResultRetryListener(FoXiangSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setLayoutState(true, false);
    }

}
