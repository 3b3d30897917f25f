/*
 * When a posting delete request fails, closes the shared wait dialog and shows the error's
 * localized message as a toast in MyPostingActivity, leaving the list as it was.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.widget.WaitDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyPostingDeleteErrorListener implements Response.ErrorListener {
    final MyPostingActivity activity;

    MyPostingDeleteErrorListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WaitDialog.dismissWaitDialog();
        AppUtils.showToast(activity, error.getLocalizedMessage());
    }
}
