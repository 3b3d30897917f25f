/*
 * Handles the three choices of the head photo dialog by index: 0 opens the gallery picker for
 * images with request code 101, 1 launches the camera to write into a new timestamped PNG file,
 * and 2 closes the dialog. Other indexes are ignored.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import java.io.File;

class HeadPhotoDialogListener implements android.content.DialogInterface.OnClickListener {

    final HeadPhotoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(pickIntent, 101);
            return;
        }
        if (which == 1) {
            String pictureDir = FileUtils.getUserDirPath(activity.context, "/examplecorp/news/picture/");
            File file = new File(pictureDir);
            // mkdirs creates any missing parent folders; its result is not checked.
            if (!file.exists())
                file.mkdirs();
            // The Uri is kept in activity.cameraUri and passed as the output extra, so the camera
            // writes the full image to that file. The millisecond timestamp gives each capture its
            // own name.
            activity.cameraUri = Uri.fromFile(new File((new StringBuilder()).append(pictureDir).append(System.currentTimeMillis()).append(".png").toString()));
            Logger.debug("tatatatatat", activity.cameraUri.toString());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("output", activity.cameraUri);
            activity.startActivityForResult(intent, HeadPhotoActivity.REQUEST_CAMERA);
            return;
        }
        if (which == 2)
            dialog.dismiss();
    }

    HeadPhotoDialogListener(HeadPhotoActivity activity) {
        this.activity = activity;
    }
}
