/*
 * Error callback for a download request tied to one DownloadInfo: it shows the Volley error text
 * as a centred toast when that info is non-null, then logs both the info and the error under the
 * detail fragment's tag.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class DownloadErrorListener implements ApiClient.ErrorCallback {

    final DownloadFragmentDetail detail;
    final DownloadInfo info;

    DownloadErrorListener(DownloadFragmentDetail detail, DownloadInfo info) {
        this.detail = detail;
        this.info = info;
    }

    @Override
    public void handleError(VolleyError error) {
        if (info != null) {
            CommonUtils.showCenterToast(detail.context, error.toString());
        }

        Logger.debug(DownloadFragmentDetail.TAG, "HttpException = " + info);
        Logger.debug(DownloadFragmentDetail.TAG, "HttpException = " + error);
    }

}
