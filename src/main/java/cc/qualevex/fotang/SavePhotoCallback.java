/*
 * Handles the result of saving a cropped avatar. A null exception counts as success: it shows a
 * toast, refreshes AvatarLoader, marks the photo as changed in UserPhotoPrefs and broadcasts
 * photo_change_state with isChange set to 1. Any exception only shows a failure toast.
 */
package cc.qualevex.fotang;

import android.content.Intent;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserExceptionCallback;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.UserPhotoPrefs;

/**
 * 保存头像的回调
 * 
 */
class SavePhotoCallback implements UserExceptionCallback {
	final CropImageActivity activity;

	SavePhotoCallback(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UserException e) {
		if (e == null) {
			CommonUtils.showToast(this.activity.context, "保存成功");
			Logger.debug(CropImageActivity.TAG, " 保存成功");
			AvatarLoader.refresh();

			UserPhotoPrefs.setPhotoChanged(this.activity.context, true);

			Intent intent = new Intent();
			intent.setAction("photo_change_state");
			intent.putExtra("isChange", 1);
			activity.context.sendBroadcast(intent);
		} else {
			CommonUtils.showToast(this.activity.context, "保存失败");
			Logger.debug(CropImageActivity.TAG, " 保存失败");
		}
	}
}
