/*
 * Shows the download detail screen's floating layout once the list has scrolled past its first two
 * rows, and hides it otherwise.
 */
package cc.qualevex.book.fragment;

import android.view.View;
import android.widget.AbsListView;

import cc.qualevex.library.utils.Logger;

class DownloadDetailScrollListener implements AbsListView.OnScrollListener {
    final DownloadFragmentDetail detail;

    DownloadDetailScrollListener(DownloadFragmentDetail downloadFragmentDetail) {
        detail = downloadFragmentDetail;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.debug(DownloadFragmentDetail.TAG, "initListViewHeader" + firstVisibleItem);

        // For example, firstVisibleItem 1 hides the layout and firstVisibleItem 2 shows it.
        if (firstVisibleItem >= 2) {
            detail.invisLayout.setVisibility(View.VISIBLE);
        } else {
            detail.invisLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
