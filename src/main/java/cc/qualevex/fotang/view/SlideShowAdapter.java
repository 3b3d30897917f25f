/*
 * Pager adapter whose pages are the LinearLayouts in the owning SlideShowView's views list. It
 * adds and removes those same view objects in the pager container, so each page's key object is
 * the view itself.
 */
package cc.qualevex.fotang.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播适配器
 *
 */
class SlideShowAdapter extends PagerAdapter {

    final SlideShowView slideShowView;

    SlideShowAdapter(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    /**
     * 将页面视图加入容器
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Assumes position is within views; the pager only asks for positions below getCount().
        View v = slideShowView.views.get(position);
        container.addView(v);
        return v;
    }

    /**
     * 判断View与Object关系
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 获取视图的索引
     */
    @Override
    public int getItemPosition(Object object) {
        return slideShowView.views.indexOf(object);
    }


    /**
     * 将子视图View删除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取页面数量
     */
    @Override
    public int getCount() {
        // SlideShowView calls setAdapter before setViews has built the list, so views is still
        // null at that point and the count must fall back to 0.
        return slideShowView.views == null ? 0 : slideShowView.views.size();
    }
}
