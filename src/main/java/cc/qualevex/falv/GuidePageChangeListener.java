package cc.qualevex.falv;

import android.view.View;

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
        // The enter button is shown only on the last page and hidden
        // elsewhere, including when pageViews is null.
        if (activity.pageViews != null && position == activity.pageViews.size() - 1) {
            activity.enterButton.setVisibility(View.VISIBLE);
            return;
        } else {
            activity.enterButton.setVisibility(View.GONE);
            return;
        }
    }

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }
}
