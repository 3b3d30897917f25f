/*
 * Handles the uploadPictureMd5 retry started by UploadPictureCallback. A null exception with a
 * non-null result is saved through saveCropResult when the activity's saveOrgPath is set, and
 * every other outcome shows a failure toast.
 */
package cc.qualevex.fotang;

import cc.qualevex.falvsdk.user.ErrorMessageCallback;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class UploadResultCallback implements ErrorMessageCallback {

	final UploadPictureCallback parent;
	
	UploadResultCallback(UploadPictureCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(UserException e, String result) {
		Logger.debug(CropImageActivity.TAG, "uploadPicture x result" + result);

		if (e == null && result != null) {
			if (parent.activity.saveOrgPath == true) {
				parent.activity.saveCropResult(result);
			} else {
				CommonUtils.showToast(parent.activity.context, "保存失败");
			}
		} else {
			CommonUtils.showToast(parent.activity.context, "保存失败");
		}
	}
}
