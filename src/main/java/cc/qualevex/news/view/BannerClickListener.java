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
        // The pages are padded for the loop (page p shows banner p - 1, the ends show the last and
        // the first); bannerLists and linkUrls are not.
        int count = this.bannerAdapter.slideShow.bannerLists.size();
        int index = count > 1 ? (this.position + count - 1) % count : this.position;
        this.bannerAdapter.slideShow.startAdviceActivity(this.bannerAdapter.slideShow.bannerLists.get(index), this.bannerAdapter.slideShow.linkUrls.get(index));
    }
}
