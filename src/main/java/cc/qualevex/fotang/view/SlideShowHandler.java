/*
 * Handler bound to a SlideShowView that receives its delayed and auto-play messages; handleMessage
 * has an empty body, so nothing reacts to them.
 */
package cc.qualevex.fotang.view;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler {

    final SlideShowView slideShowView;

    SlideShowHandler(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
