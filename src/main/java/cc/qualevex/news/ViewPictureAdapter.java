/*
 * Pager adapter for the picture viewer, with one page per entry in the activity's urls array. Each
 * page is a PhotoView created on demand and filled by the activity's image loader, with its
 * display options and no listeners. It is added to the pager at full width and height. The page
 * view doubles as the key object, so destroyItem only has to remove it.
 */
package cc.qualevex.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ViewPictureAdapter extends PagerAdapter {
    final ViewPictureActivity activity;

    ViewPictureAdapter(ViewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.urls.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        activity.imageLoader.displayImage(activity.urls[position], photoView, activity.displayOptions, null, null);
        // Now just add PhotoView to ViewPager and return it
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

}
