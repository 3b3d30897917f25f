package cc.qualevex.news.view;

import android.view.View;

/**
 * The position is fixed when the listener is created.
 */
class BannerClickListener implements View.OnClickListener
{
    final int position;
    final SlideShowView.BannerPagerAdapter bannerAdapter;

    BannerClickListener(SlideShowView.BannerPagerAdapter bannerAdapter, int position)
    {
        this.bannerAdapter = bannerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Needs bannerLists and linkUrls filled in the same order and covering this position.
        this.bannerAdapter.slideShow.startAdviceActivity((Integer)this.bannerAdapter.slideShow.bannerLists.get(this.position), (String)this.bannerAdapter.slideShow.linkUrls.get(this.position));
    }
}
