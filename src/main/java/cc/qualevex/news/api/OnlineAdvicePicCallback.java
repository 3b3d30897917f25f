/*
 * Callback for fetchBanners: BannerResponseListener passes either the parsed banners with null, or
 * null with a UserException.
 */
package cc.qualevex.news.api;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.news.entity.NewsOnlineAdvicePic;

public interface OnlineAdvicePicCallback {

    public void onResult(NewsOnlineAdvicePic onlineAdvicePic, UserException exception);

}
