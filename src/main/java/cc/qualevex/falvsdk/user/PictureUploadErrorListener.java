package cc.qualevex.falvsdk.user;

import android.widget.Toast;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

/**
 * Logs the error and shows the network error. No UploadCallback is held here, so the caller gets
 * no result when the request fails.
 */
class PictureUploadErrorListener implements ApiClient.ErrorCallback {
    final PictureUploadApi api;

    PictureUploadErrorListener(PictureUploadApi api) {
        this.api=api;

    }

    @Override
    public void handleError(VolleyError exception) {

        Logger.debug("UploadPictureAPI", "response response= "+exception);
        Toast.makeText(api.context, R.string.network_error, Toast.LENGTH_SHORT).show();

    }

}
