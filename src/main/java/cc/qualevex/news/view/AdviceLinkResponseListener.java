/*
 * Result callback for a SlideShowView request: the JSON reply is parsed with the view's shared
 * Gson into either a BidImageEntity or a UserException, depending on its code.
 */
package cc.qualevex.news.view;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.BidImageEntity;
import cc.qualevex.falvsdk.user.UserException;

import org.json.JSONObject;

class AdviceLinkResponseListener implements ApiClient.ResultCallback
{
    final SlideShowView slideShow;

    AdviceLinkResponseListener(SlideShowView slideShow)
    {
        this.slideShow = slideShow;
    }

    @Override
    public boolean handleResult(JSONObject response)
    {
        Logger.debug(SlideShowView.TAG, "response url ok== " + response);
        // A missing "code" defaults to 0, so a reply without that field is handled as success.
        if(response.optInt("code", 0) == 0)
        {
            BidImageEntity link = this.slideShow.gson.fromJson(response.toString(), BidImageEntity.class);
            Logger.debug(SlideShowView.TAG, "adviceLink " + link.getLink());
        }
        else
        {
            // Any non-zero code is read as an error body, and its text is shown to the user as a
            // centered toast on the view's context.
            UserException exception = this.slideShow.gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(this.slideShow.mContext, exception.getText());
        }

        return false;
    }
}
