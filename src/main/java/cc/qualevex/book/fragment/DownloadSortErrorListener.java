package cc.qualevex.book.fragment;

import com.android.volley.VolleyError;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.falvsdk.http.HttpRequest;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

/**
 * Failure callback for a download-sort request. It shows the error in a centered toast when a
 * DownloadInfo was given, and always logs both the info and the error.
 */
class DownloadSortErrorListener implements HttpRequest.ErrorCallback {
	final DownloadSortFragment sortFragment;
	final DownloadInfo downloadInfo;

	DownloadSortErrorListener(DownloadSortFragment downloadSortFragment,
			DownloadInfo downloadInfo) {
		sortFragment = downloadSortFragment;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void handleError(VolleyError error) {
		// With a null downloadInfo there is no toast, and only the logs are written.
		if (downloadInfo != null) {
			CommonUtils.showCenterToast(sortFragment.context, error.toString());
		}
		Logger.debug("DownloadSortFragment",
				"HttpException = " + downloadInfo);
		Logger.debug("DownloadSortFragment", "HttpException = " + error);
	}
}
