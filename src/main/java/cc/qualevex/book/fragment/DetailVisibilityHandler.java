/*
 * Handler that acts on message 0 alone, by showing the detail fragment's loading indicator; any
 * other message code changes nothing before being passed to the base Handler.
 */
package cc.qualevex.book.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 *
 * Handle visibility change.
 *
 */
class DetailVisibilityHandler extends Handler {
    final DownloadFragmentDetail detail;

    DetailVisibilityHandler(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            detail.listLoading.setVisibility(View.VISIBLE);
        }
        super.handleMessage(msg);
    }
}
