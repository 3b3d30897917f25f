/*
 * Feeds the picture viewer's pager by creating one zoomable PhotoView per page and loading it from
 * the activity's URL array at that position.
 */
package cc.qualevex.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {

    final ViewPictureActivity2 activity;

    ImagePagerAdapter(ViewPictureActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // pageCount must not exceed urls.length, since each position indexes that array.
        return activity.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the PhotoView itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        PhotoView photoView = new PhotoView(view.getContext());
        activity.imageLoader.displayImage(activity.urls[position], photoView,
                activity.displayOptions, null, null);
        view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
