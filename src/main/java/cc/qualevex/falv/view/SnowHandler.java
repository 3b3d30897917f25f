/*
 * Adds PARTICLE_NUM snow particles every 500 ms and reposts itself with message code 1, which
 * SnowView removes to stop the loop.
 */
package cc.qualevex.falv.view;

import android.os.Handler;
import android.os.Message;

class SnowHandler extends Handler {
    final SnowView snowView;

    SnowHandler(SnowView snowView) {
        this.snowView = snowView;
    }

    @Override
    public void handleMessage(Message msg) {
        snowView.addSnows(SnowView.PARTICLE_NUM);
        this.sendEmptyMessageDelayed(1, 500);
    }
}
