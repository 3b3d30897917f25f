/*
 * Closes the title editor without calling setResult, so the caller gets RESULT_CANCELED and no
 * title extra.
 */
package cc.qualevex.group;

import android.view.View;

class TitleEditCloseClickListener implements View.OnClickListener {
    final TitleEditActivity activity;

    TitleEditCloseClickListener(TitleEditActivity titleEditActivity) {
        this.activity = titleEditActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
