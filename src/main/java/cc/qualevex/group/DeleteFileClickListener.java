/*
 * Deletes the previewed file at previewFilePath if it exists, then closes the preview. The
 * activity finishes even if delete() returns false.
 */
package cc.qualevex.group;

import android.view.View;

import java.io.File;

class DeleteFileClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    DeleteFileClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        File file = new File(this.activity.previewFilePath);
        if (file.exists()) {
            file.delete();
        }
        this.activity.finish();
    }
}
