/*
 * Fills SlideShowView's image, banner-id and link lists from a NewsOnlineAdvicePic result, then
 * builds the slide show's UI. The UI is built whether or not the load succeeded.
 */
package cc.qualevex.news.view;

import cc.qualevex.news.api.OnlineAdvicePicCallback;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.news.entity.NewsOnlineAdvicePic;

class AdvicePicLoadListener implements OnlineAdvicePicCallback
{
    final SlideShowView slideShow;

    AdvicePicLoadListener(SlideShowView slideShow)
    {
        this.slideShow = slideShow;
    }

    @Override
    public void onResult(NewsOnlineAdvicePic pic, UserException exception)
    {
        if(pic != null && exception == null)
        {
            // IMAGE_COUNT is static, so every SlideShowView sees the count from the latest result.
            SlideShowView.IMAGE_COUNT = pic.getCount();

            // The loop runs to getCount(), not to the list's size, so a count larger than the list
            // makes get(index) throw.
            for(int index = 0; index < pic.getCount(); ++index)
            {
                this.slideShow.imageUrls.add(index, pic.getList().get(index).getImage() + "@640w_310h_1c_1e_1");
                this.slideShow.bannerLists.add(index, Integer.valueOf(pic.getList().get(index).getBid()));
                this.slideShow.linkUrls.add(index, pic.getList().get(index).getLink());
            }
        }

        // On a null result or an exception, the lists are left unchanged and initUI still runs.
        this.slideShow.initUI(this.slideShow.mContext);
    }
}
