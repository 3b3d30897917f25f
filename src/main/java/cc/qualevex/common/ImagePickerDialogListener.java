/*
 * Acts on the choice made in an image source dialog. Item 0 opens a content picker for JPEG
 * images, item 1 launches the camera writing to a new file, and item 2 dismisses the dialog.
 * Picker and camera results return to the comment activity under request codes 100 and 101.
 */
package cc.qualevex.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

class ImagePickerDialogListener implements DialogInterface.OnClickListener {

    final NewsDetailActivityComment comment;

    ImagePickerDialogListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug(NewsDetailActivityComment.TAG, "which=" + which);
        if (which == 0) {
            // open system picture library
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            comment.startActivityForResult(intent, 100);
        } else if (which == 1) {
            // open camera
            String filepath = FileUtils.getUserDirPath(comment.context,
                    "/exampleapp/news/picture/");
            File filedir = new File(filepath);
            // Creates the picture directory if it is missing, so the camera has somewhere to
            // write.
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            // The URI is stored on the activity because the camera writes the photo to that file
            // instead of returning it. The file name is the current epoch milliseconds with a .png
            // suffix.
            comment.cameraUri = Uri.fromFile(new File(filepath + System.currentTimeMillis() + ".png"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, comment.cameraUri);
            comment.startActivityForResult(intent, 101);
        } else if (which == 2) {
            // cancel
            dialog.dismiss();
        }
    }
}
