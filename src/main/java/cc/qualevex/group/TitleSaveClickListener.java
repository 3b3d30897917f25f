/*
 * Returns the typed title under the "title" extra with result code 110, then closes the editor.
 * Blank or whitespace-only input does nothing.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cc.qualevex.library.utils.AppUtils;

class TitleSaveClickListener implements View.OnClickListener {
    final TitleEditActivity activity;

    TitleSaveClickListener(TitleEditActivity titleEditActivity) {
        this.activity = titleEditActivity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.titleInput.getText().toString().trim())) {
            // Length is counted on the untrimmed text, so "  abc" counts as 5, and the saved title
            // keeps its spaces. Anything over 30 shows a toast and keeps the editor open.
            if (this.activity.titleInput.getText().toString().length() > 30) {
                AppUtils.showToastResId(this.activity, R.string.title_too_long);
                return;
            }
            Intent intent = this.activity.getIntent();
            intent.putExtra("title", this.activity.titleInput.getText().toString());
            this.activity.setResult(110, intent);
            this.activity.finish();
        }
    }
}
