/*
 * Click handler that closes the user center screen by calling finish on it.
 */
package cc.qualevex.falv;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UserCenter userCenter;

    FinishClickListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick (View view) {
        userCenter.finish();
    }
}
