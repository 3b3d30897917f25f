/*
 * Acts on the choice made in the avatar dialog of UserProfileActivity. Item 0 opens an image
 * picker that reports back under request code 101, and item 1 launches the camera under
 * REQUEST_CAMERA. Item 2 closes the dialog, and any other index does nothing. The camera's target
 * Uri is stored in the activity's photoUri field before the intent is sent.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cc.qualevex.library.utils.FileUtils;

import java.io.File;

/**
 * 个人资料界面
 */
class AvatarPickerDialogListener implements DialogInterface.OnClickListener {
    final UserProfileActivity userProfileActivity;

    AvatarPickerDialogListener(UserProfileActivity up) {
        userProfileActivity = up;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(UserProfileActivity.TAG, "which=" + which);
        if (which == 0) {// 图库选取
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            userProfileActivity.startActivityForResult(intent, 101);
        } else if (which == 1) {// 照相获取
            String imageFileDir = FileUtils.getUserDirPath(userProfileActivity.context, "/xjkj/news/picture/");
            File imageFilePath = new File(imageFileDir);
            if (!imageFilePath.exists())
                imageFilePath.mkdirs();
            // The file name is the current time in milliseconds plus .png, so each capture gets a
            // new file in the picture folder created just above.
            userProfileActivity.photoUri = Uri.fromFile(new File(imageFileDir + System.currentTimeMillis() + ".png"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    userProfileActivity.photoUri);
            userProfileActivity.startActivityForResult(intent, UserProfileActivity.REQUEST_CAMERA);
        } else if (which == 2) {
            dialog.dismiss();
        }
    }
}
