package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.os.Handler;
import android.os.Message;

import cc.qualevex.library.utils.AppUtils;

/**
 * Handler for the download sort fragment, run on the looper it is bound to. Message 0 refreshes
 * the list adapter and message 1 shows the no-more-course toast. Any other code is ignored.
 */
class DownloadSortHandler extends Handler {
    final DownloadSortFragment sortFragment;

    DownloadSortHandler(DownloadSortFragment downloadSortFragment) {
        sortFragment = downloadSortFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                sortFragment.adapter.notifyDataSetChanged();
                break;
            case 1:
                AppUtils.showToastResId(sortFragment.context,
                        R.string.no_more_course);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
