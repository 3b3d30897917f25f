/*
 * Reports a failed request for the plain image listing through OnlinePictureCallback. It logs the
 * Volley error and passes a null entity together with a FoTangException whose text is the
 * localized network_error string.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.fotang.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class BoundaryErrorListener implements ApiClient.ErrorCallback {
    final PictureApi api;
    final OnlinePictureCallback callback;

    BoundaryErrorListener(PictureApi api,OnlinePictureCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug("FoTangPictureAPI", "HttpException = " + error);
        FoTangException exception = new FoTangException();
        // The string is loaded through the PictureApi's context, so that context must still be
        // valid when the error arrives.
        exception.setText(api.context.getResources().getString(R.string.network_error));
        callback.onOnlinePictureResult(null, exception);
    }
}
