package cc.qualevex.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

/**
 * Dialog items: 0 picks a JPEG through a content picker (request 100), 1 takes a photo with the
 * camera (request 101), and 2 cancels. Other values do nothing.
 */
class ImageChooserClickListener implements DialogInterface.OnClickListener {

	final NewsDetailActivityWebview webview;

	ImageChooserClickListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 * 
	 * @param dialog
	 *            The dialog that received the click.
	 * @param which
	 *            The button that was clicked (e.g.
	 *            {@link DialogInterface#BUTTON1}) or the position of the item
	 *            clicked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.debug(NewsDetailActivityWebview.TAG, "which=" + which);
		Intent intent;
		if (which == 0) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			webview.startActivityForResult(intent, 100);
		} else if (which == 1) {

			// The directory is created if missing, because the camera app writes straight to the
			// EXTRA_OUTPUT file.
			String cacheDir = FileUtils.getUserDirPath(webview.mContext,
					"/sampleapp/news/picture/");
			File cacheDirFile = new File(cacheDir);
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
			// photoUri is kept on the activity because the camera writes the picture to this file
			// instead of returning it.
			webview.photoUri = Uri.fromFile(new File(cacheDir
					+ System.currentTimeMillis() + ".png"));
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, webview.photoUri);

			webview.startActivityForResult(intent, 101);
		} else if (which == 2) {
			dialog.dismiss();
		}
	}
}
