/*
 * Callback for NewsResourceApi.fetchNews that receives either the parsed list or an error.
 */
package cc.qualevex.news.api;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.falvsdk.user.UserException;

public interface FaXunListCallback {

    void onResult(FaXunListEntity faXunListEntity, UserException exception);

}
