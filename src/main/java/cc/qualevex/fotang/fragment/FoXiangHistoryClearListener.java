package cc.qualevex.fotang.fragment;

import android.view.View;

/**
 * Does nothing until a listener is set. The listener is told first, then the shown list is emptied
 * and redrawn.
 */
class FoXiangHistoryClearListener implements View.OnClickListener {
    final FoXiangSearchHistoryFragment fragment;

    FoXiangHistoryClearListener(FoXiangSearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onClearHistory();
            fragment.histories.clear();
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
