package cc.qualevex.fotang.fragment;

import android.view.View;

/**
 * Shows the loading view and reloads from offset 0, so the result replaces all current rows.
 */
class TangKaOnlineRetryListener implements View.OnClickListener {
    final TangKaOnlineFragment fragment;

    TangKaOnlineRetryListener(TangKaOnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateViewState(true, false);
        fragment.loadData(true);
    }

}
