/*
 * Handles the first upload of a cropped picture for CropImageActivity. It first opens a writable
 * database on the activity. On an error it retries through uploadPictureMd5 with an
 * UploadResultCallback. On success it saves the returned link when saveOrgPath is set, and
 * otherwise shows a failure toast.
 */
package cc.qualevex.fotang;

import cc.qualevex.falvsdk.user.UploadCallback;
import cc.qualevex.falvsdk.user.UploadEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.library.utils.CommonUtils;

class UploadPictureCallback implements UploadCallback {
	
	final CropImageActivity activity;

	UploadPictureCallback(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(UploadEntity entity, UserException e) {
		activity.dbHelper = new UserInformationDao(activity.context);
		activity.database = activity.dbHelper.getDbHelper()
				.getWritableDatabase();

		if (e != null) {
			activity.fileUploader.uploadPictureMd5(activity.cropSavedPath,
					new UploadResultCallback(this));
		} else if (activity.saveOrgPath == true) {
			activity.saveCropResult(entity.getLink());
		} else {
			CommonUtils.showToast(activity.context, "保存失败");
		}
	}
}
