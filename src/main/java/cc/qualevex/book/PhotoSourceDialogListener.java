/*
 * Dialog click handler that acts on the chosen index. Index 0 starts a chooser for openable
 * image/jpeg content with request code 100. Index 1 starts the camera with request code 101 and
 * hands it a file Uri for a new PNG named by the current millisecond time under the user directory
 * path. Index 2 dismisses the dialog, and any other index does nothing. The camera branch stores
 * that Uri in the activity's captureImageUri, the same value passed as the "output" extra.
 */
package cc.qualevex.book;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final CourseCommentActivity activity;

    PhotoSourceDialogListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File path;
        Intent intent;
        Logger.debug(CourseCommentActivity.TAG, "which=" + which);
        String folderPath;
        if (which == 0) {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/jpeg");
            this.activity.startActivityForResult(intent, 100);
        } else if (which == 1) {
            folderPath = FileUtils.getUserDirPath(this.activity.activityContext, "/xjkj/news/picture/");
            path = new File(folderPath);
            // mkdirs also creates missing parent folders. Its boolean result is not read.
            if (!path.exists()) {
                path.mkdirs();
            }
            this.activity.captureImageUri = Uri.fromFile(new File(folderPath + System.currentTimeMillis() + ".png"));
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("output", this.activity.captureImageUri);
            this.activity.startActivityForResult(intent, 101);
        }
        // This is a separate if rather than an else-if, but which holds a single value, so at most
        // one of the three actions runs.
        if (which == 2) {
            dialog.dismiss();
        }
    }
}
