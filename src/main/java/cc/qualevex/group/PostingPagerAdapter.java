/*
 * Pager adapter over a fixed list of page views; each item object is the View itself.
 */
package cc.qualevex.group;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class PostingPagerAdapter extends PagerAdapter {
    final PostingActivity activity;
    final List pages;

    PostingPagerAdapter(PostingActivity activity, List pages) {
		this.activity = activity;
        this.pages = pages;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list is not changed, so a destroyed page can be added again later.
        container.removeView((View) this.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding at index 0 puts the page first among the container's children.
        container.addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the page View, a plain reference comparison is enough to
        // match a view to its item.
        return view == object;
    }
}
