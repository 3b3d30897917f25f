/*
 * Same as the load callback, but the image and banner lists are emptied before they are refilled.
 * This lets a later fetch replace the earlier slides before initUI rebuilds the view.
 */
package cc.qualevex.news.view;

import cc.qualevex.news.api.OnlineAdvicePicCallback;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.news.entity.NewsOnlineAdvicePic;

class AdvicePicReloadListener implements OnlineAdvicePicCallback
{
    final SlideShowView slideShow;

    AdvicePicReloadListener(SlideShowView slideShow)
    {
        this.slideShow = slideShow;
    }

    @Override
    public void onResult(NewsOnlineAdvicePic pic, UserException exception)
    {
        if(pic != null && exception == null)
        {
            // With both lists cleared, add(index, …) appends in order; for a count of 3, positions
            // 0, 1 and 2 are filled.
            this.slideShow.imageUrls.clear();
            this.slideShow.bannerLists.clear();
            SlideShowView.IMAGE_COUNT = pic.getCount();

            for(int index = 0; index < pic.getCount(); ++index)
            {
                this.slideShow.imageUrls.add(index, pic.getList().get(index).getImage() + "@640w_310h_1c_1e_1");
                this.slideShow.bannerLists.add(index, Integer.valueOf(pic.getList().get(index).getBid()));
                // linkUrls is not cleared here, so each new link is inserted at its index ahead of
                // any links already held.
                this.slideShow.linkUrls.add(index, pic.getList().get(index).getLink());
            }
        }

        // On failure the previous lists and IMAGE_COUNT stay, and the UI is rebuilt from them.
        this.slideShow.initUI(this.slideShow.mContext);
    }
}
