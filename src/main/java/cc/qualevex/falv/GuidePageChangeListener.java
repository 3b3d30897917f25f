package cc.qualevex.falv;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The enter button is shown (0 = VISIBLE) only on the last page and hidden (8 = GONE)
        // elsewhere, including when pageViews is null.
        if (activity.pageViews != null && position == activity.pageViews.size() - 1) {
            activity.enterButton.setVisibility(0);
            return;
        } else {
            activity.enterButton.setVisibility(8);
            return;
        }
    }

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }
}
