package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import java.io.File;

/**
 * Handles the photo-source dialog: item 0 opens the gallery, item 1 the camera, item 2 dismisses.
 */
class HeadPhotoDialogListener implements android.content.DialogInterface.OnClickListener {

    final HeadPhotoActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (i == 0) {
            Intent intent1 = new Intent("android.intent.action.PICK");
            intent1.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent1, 101);
            return;
        }
        if (i == 1) {
            // The picture directory is created if absent so the camera has a place to write.
            String s = FileUtils.getUserDirPath(activity.context, "/examplecorp/news/picture/");
            File file = new File(s);
            if (!file.exists())
                file.mkdirs();
            // The capture file is named by the current milliseconds plus .png; cameraUri is kept
            // on the activity for the result of request 103.
            activity.cameraUri = Uri.fromFile(new File((new StringBuilder()).append(s).append(System.currentTimeMillis()).append(".png").toString()));
            Logger.debug("tatatatatat", activity.cameraUri.toString());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("output", activity.cameraUri);
            activity.startActivityForResult(intent, 103);
            return;
        }
        if (i == 2)
            dialoginterface.dismiss();
    }

    HeadPhotoDialogListener(HeadPhotoActivity headphotoactivity) {
        activity = headphotoactivity;
    }
}
