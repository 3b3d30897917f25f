/*
 * Sends the news module's GET requests through ApiClient, creating a new client for each call from
 * the stored Context. Each call wires up its own listener objects, which hold a reference back to
 * this instance. The methods return at once, and results reach the caller only through the
 * callbacks passed in.
 */
package cc.qualevex.news.api;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import com.android.volley.Request.Method;

public class NewsResourceApi {

    private static final String TAG = "NewsResourceAPI";
    /**
     * Package-visible so the listeners can reach it; BannerResponseListener passes it to
     * AdviceCache.
     */
    Context context;

    public NewsResourceApi(Context context) {
        this.context = context;
    }

    public void fetchBanners(OnlineAdvicePicCallback callback) {
        ApiClient api = new ApiClient(context);
        Logger.debug(TAG, "OnlineGuangGaoPicture =http://api.example/bbs/v1/banners");
        api.sendRequest(Method.GET, "http://api.example/bbs/v1/banners", null,
                new BannerResponseListener(this, callback),
                new BannerErrorListener(this));
    }

    /**
     * The id is appended directly to the path with no separator, so faxunId 12 requests
     * .../v1/news12.
     */
    public void fetchNews(int faxunId, FaXunListCallback callback) {
        ApiClient api = new ApiClient(context);
        Logger.debug(TAG, "ONLINE_FA_XUN_NEWS == http://api.example/bbs/v1/news" + faxunId);
        api.sendRequest(Method.GET, "http://api.example/bbs/v1/news" + faxunId, null,
                new FaXunResponseListener(this, callback),
                new FaXunErrorListener(this, callback));
    }

    /**
     * Takes no callback, so the caller never learns whether the click was recorded.
     */
    public void clickBanner(int id) {
        ApiClient api = new ApiClient(context);
        api.sendRequest(Method.GET, "http://api.example/bbs/v1/banner_click/" + id, null,
                new BannerClickResponseListener(this),
                new BannerClickErrorListener(this));
    }

}
