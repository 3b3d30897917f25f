/*
 * Option dialog handler for TangKaOnlineActivity that starts a picture source. Index 0 opens a
 * content picker for images with REQUEST_GALLERY, index 1 launches the camera with REQUEST_CAMERA,
 * and index 2 dismisses the dialog; other indices do nothing.
 */
package cc.qualevex.fotang;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.PicConstants;

import java.io.File;

/**
 * 从相机或者图库中选取图片
 * 
 */
class TangKaPickImageListener implements DialogInterface.OnClickListener {
	
	final TangKaOnlineActivity activity;

	TangKaPickImageListener(TangKaOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        Log.d(TangKaOnlineActivity.TAG, "which=" + which);
		if (which == 0) {// 打开手机图库
			// 打开自带图库
			Intent intent = new Intent();
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, TangKaOnlineActivity.REQUEST_GALLERY);
		} else if (which == 1) {// 使用相机拍摄
			// The camera writes its photo to a file in the temp folder, named from the TangKa key
			// for picType plus .png. The URI is kept on the activity because, with EXTRA_OUTPUT,
			// the image goes to that location rather than into the returned intent.
			String key = PicConstants.GongPinType.getTangKaKey(activity.picType);
			activity.cameraUri = Uri.fromFile(new File(FileUtils.getDirPath(
					activity.context, "/xjkj/fo_tang_temp/") + key + ".png"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
			activity.startActivityForResult(intent, TangKaOnlineActivity.REQUEST_CAMERA);
		} else if (which == 2) {// 取消
			dialog.dismiss();
		}
	}
}
