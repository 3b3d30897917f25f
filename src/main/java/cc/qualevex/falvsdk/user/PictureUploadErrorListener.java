/*
 * Error side of PictureUploadApi.uploadPicture; the UploadCallback receives a null UploadEntity
 * alongside the exception.
 */
package cc.qualevex.falvsdk.user;

import android.widget.Toast;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

/**
 * Logs the error, shows the network error and hands the caller a UserException with that text.
 */
class PictureUploadErrorListener implements ApiClient.ErrorCallback {
    final PictureUploadApi api;
    final UploadCallback callback;

    PictureUploadErrorListener(PictureUploadApi api,final UploadCallback callback) {
        this.api=api;
        this.callback=callback;

    }

    @Override
    public void handleError(VolleyError exception) {

        Logger.debug("UploadPictureAPI", "response response= "+exception);
        Toast.makeText(api.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        UserException userException=new UserException();
        userException.setText(api.context.getResources().getString(R.string.network_error));
        // show() only queues the toast, so this callback runs before the message appears on
        // screen.
        callback.onResult(null,userException);

    }

}
