/*
 * Closes FaxunSearchActivity when the view it is attached to is clicked.
 */
package cc.qualevex.news;

import android.view.View;

class FaxunSearchBackListener implements View.OnClickListener {
    final FaxunSearchActivity activity;

    FaxunSearchBackListener(FaxunSearchActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
