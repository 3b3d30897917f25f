/*
 * Click handler for a banner page. It shows the text captured at construction as a toast, using
 * the banner adapter's activity as context.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.library.utils.AppUtils;

class ShowMessageClickListener implements View.OnClickListener {

    final String text;
    final NewsMainActivity.BannerPagerAdapter adapter;

    ShowMessageClickListener(NewsMainActivity.BannerPagerAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showToast(adapter.activity, text);
    }
}
