/*
 * Starts three image requests, each building a URL on the same images endpoint from a category and
 * a boundary. The reply goes to a matching pair of result and error listeners, which report
 * through the callback. loadOnlinePictures and loadGongPins build identical URLs and differ only
 * in the type the reply is parsed into. searchOnlinePictures adds a URL-encoded keywords
 * parameter.
 */
package cc.qualevex.fotang.picture;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PictureApi {
    private static final String LOG_TAG = "FoTangPictureAPI";
    /**
     * Package-private so that the listeners can read it to load the network_error string.
     */
    Context context;

    public PictureApi(Context context) {
        this.context = context;
    }

    public void loadOnlinePictures(int boundary, String category, OnlinePictureCallback callback) {
        ApiClient apiClient = new ApiClient(context);
        // Category is inserted without encoding, so it must already be URL-safe. For example,
        // category "a" with boundary 20 ends the URL with ?category=a&boundary=20.
        String downLoadUrl = "http://picture-api.example/temple/v1/images?category=" + category + "&boundary=" + boundary;

        Logger.debug(LOG_TAG, downLoadUrl);
        apiClient.sendRequest(0, downLoadUrl, null, new BoundaryResponseListener(this, callback), new BoundaryErrorListener(this, callback));
    }

    public void searchOnlinePictures(int boundary, String category, String keyword, OnlinePictureCallback callback) {
        ApiClient apiClient = new ApiClient(context);
        try {
            // Encodes the keyword as UTF-8 form data, so "a b" becomes a+b. If encoding throws,
            // the unencoded keyword is used.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String downLoadUrl = "http://picture-api.example/temple/v1/images?category=" + category + "&keywords=" + keyword + "&boundary=" + boundary;
        apiClient.sendRequest(0, downLoadUrl, null, new KeywordResponseListener(this, callback), new KeywordErrorListener(this, callback));
    }

    public void loadGongPins(int boundary, String category, GongPinCallback callback) {
        ApiClient apiClient = new ApiClient(context);
        String downLoadUrl = "http://picture-api.example/temple/v1/images?category=" + category + "&boundary=" + boundary;
        // The URL is the same one loadOnlinePictures builds, but its reply is parsed as a
        // GongPinEntity.
        Logger.debug(LOG_TAG, "1111" + downLoadUrl);
        apiClient.sendRequest(0, downLoadUrl, null, new GongPinResponseListener(this, callback), new GongPinErrorListener(this, callback));
    }
}
