/*
 * Click listener that closes LoginActivityMain when its back control is tapped; it holds the
 * activity it finishes.
 */
package cc.qualevex.falv.user;

import android.view.View;

class LoginActivityMainBackListener implements View.OnClickListener {
    LoginActivityMain loginActivityMain;

    LoginActivityMainBackListener(LoginActivityMain loginActivityMain) {
        this.loginActivityMain = loginActivityMain;
    }

    @Override
    public void onClick(View v) {
        loginActivityMain.finish();
    }
}
