/*
 * Pager adapter for the second picture viewer: one PhotoView page per URL, loaded through the
 * activity's image loader and display options and added to the pager at full size. The returned
 * view is its own key, which isViewFromObject checks by identity and destroyItem removes.
 */
package cc.qualevex.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ViewPictureAdapter2 extends PagerAdapter {
	final ViewPictureActivity2 activity;

	ViewPictureAdapter2(ViewPictureActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows the urls array, so an empty array gives a pager with no pages.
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
		activity.imageLoader.displayImage(activity.urls[position], photoView,
				activity.displayOptions, null, null);
		// Now just add PhotoView to ViewPager and return it
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return photoView;
	}

}
