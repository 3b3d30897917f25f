/*
 * Message switch for the detail fragment's list: message 0 redraws the rows from the adapter's
 * current data, and message 1 shows the no-more-courses toast and ends the pull-to-refresh.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.os.Handler;
import android.os.Message;

import cc.qualevex.library.utils.AppUtils;

/**
 *
 * Refreshes the list or reports that there are no more courses.
 *
 */
class DetailUpdateHandler extends Handler {
    final DownloadFragmentDetail detail;

    DetailUpdateHandler(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            detail.adapter.notifyDataSetChanged();
            break;
        case 1:
            AppUtils.showToastResId(detail.context,
                    R.string.no_more_course);
            // Without this call the refresh spinner would stay shown after the last page was
            // reported; other message codes fall through to the base Handler untouched.
            detail.refreshListView.onRefreshComplete();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
