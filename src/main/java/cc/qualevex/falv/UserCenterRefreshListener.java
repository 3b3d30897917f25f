/*
 * Retry handler for the user center: it resets the loading state with both flags false, then
 * reloads the user info.
 */
package cc.qualevex.falv;

import android.view.View;

class UserCenterRefreshListener implements View.OnClickListener {
    final UserCenter userCenter;

    UserCenterRefreshListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick (View view) {
        userCenter.setLoadingState(false, false);
        userCenter.loadUserInfo();
    }
}
