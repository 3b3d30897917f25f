/*
 * Handles the photo-source dialog on the certification screen. Choice 0 opens a gallery picker
 * that reports under request code 101, and choice 1 starts the camera under REQUEST_TAKE_PHOTO.
 * Choice 2 dismisses the dialog, and any other index does nothing.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cc.qualevex.library.utils.FileUtils;

import java.io.File;

/**
 * 法律人认证界面
 */
class CertifiedPhotoPickerListener implements DialogInterface.OnClickListener {
    final CertifiedActivity certifiedActivity;
    CertifiedPhotoPickerListener(CertifiedActivity cert) {
        certifiedActivity=cert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {// 图库选取
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            certifiedActivity.startActivityForResult(intent, 101);
        } else if (which == 1) {// 照相获取
            String imageFileDir = FileUtils.getUserDirPath(certifiedActivity.context,
                    "/xjkj/news/picture/");
            File imageFilePath = new File(imageFileDir);
            // The folder is created when absent so that the file named below has a directory to be
            // written into.
            if (!imageFilePath.exists())
                imageFilePath.mkdirs();


            // The Uri is saved on the activity before the capture intent is sent. The file is
            // named by the current time in milliseconds plus .png.
            certifiedActivity.photoUri = Uri.fromFile(new File(imageFileDir + System.currentTimeMillis() + ".png"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, certifiedActivity.photoUri);
            certifiedActivity.startActivityForResult(intent, CertifiedActivity.REQUEST_TAKE_PHOTO);
        } else if (which == 2) {
            dialog.dismiss();
        }
    }
}
