/*
 * A Volley error listener for the profile screen. It prints the error's stack trace and closes the
 * wait dialog through the static WaitDialog.dismissWaitDialog.
 */
package cc.qualevex.falv;

import cc.qualevex.library.widget.WaitDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 个人资料界面
 */
class ProfileErrorListener implements Response.ErrorListener {
    final UserProfileActivity userProfileActivity;

    ProfileErrorListener(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        WaitDialog.dismissWaitDialog();

    }
}
