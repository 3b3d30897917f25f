/*
 * Confirm button of a dialog. It dismisses the progress dialog if present and then the dialog
 * itself, then finishes the posting screen with RESULT_OK and the extras "post"=1 and
 * groupFirstEntity, the same result a successful post returns.
 */
package cc.qualevex.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class ConfirmResultListener implements View.OnClickListener {
    final StandardDialog dialog;
    final PostingActivity activity;

    ConfirmResultListener(PostingActivity activity, StandardDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}

    @Override
    public void onClick(View view) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("post", 1);
        intent.putExtra("groupFirstEntity", activity.groupFirstEntity);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
