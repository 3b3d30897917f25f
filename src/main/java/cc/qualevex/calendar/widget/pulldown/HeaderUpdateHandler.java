/*
 * Handler that, on message code 1, sets the PullDownView header height to its mHeaderIncremental
 * value and ignores every other code.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.os.Handler;
import android.os.Message;

class HeaderUpdateHandler extends Handler {
    private final PullDownView pullDownView;

    HeaderUpdateHandler(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                pullDownView.setHeaderHeight(pullDownView.mHeaderIncremental);
                break;
        }
    }
}
