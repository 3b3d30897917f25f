/*
 * Handles the three choices of the picture source dialog. Choice 0 picks from an album: sourceType
 * 1 opens the app's local album, limited by currentImageCount, and any other sourceType opens the
 * system image picker. Choice 1 takes a photo with the camera and keeps the output file's Uri in
 * cameraUri so the result handler can find the image. Choice 2 only closes the dialog.
 */
package cc.qualevex.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cc.qualevex.news.LocalAlbumActivity;
import cc.qualevex.library.utils.FileUtils;

import java.io.File;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    final PostingActivity activity;
    final int sourceType;

    ImageSourceDialogListener(PostingActivity activity, int sourceType) {
		this.activity = activity;
        this.sourceType = sourceType;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent;
            if (sourceType == 1) {
                intent = new Intent(activity, LocalAlbumActivity.class);
                intent.putExtra("selectSize", activity.currentImageCount);
                activity.startActivityForResult(intent, 100);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 111);
            }
        } else if (which == 1) {
            // mkdirs creates the folder before the camera app tries to write there. Naming the
            // file by the current time in milliseconds keeps each shot distinct.
            String storePath = FileUtils.getUserDirPath(activity.context, "/xjkj/news/picture/");
            File file = new File(storePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            activity.cameraUri = Uri.fromFile(new File(storePath + System.currentTimeMillis() + ".png"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
            activity.startActivityForResult(intent, 101);
        } else if (which == 2) {
            // Any other index does nothing.
            dialog.dismiss();
        }
    }
}
