/*
 * Pager adapter that shows one zoomable image page per URL in the activity's urls array. Each page
 * is created on demand as an ImageViewTouch filling the pager. The page is handed to the
 * activity's image loader with its display options and a completion listener, then added to the
 * container. destroyItem removes it again, and the page view itself serves as the key object.
 */
package cc.qualevex.news;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.qualevex.view.ImageViewTouch;

class ImagePagerAdapter extends PagerAdapter {
	final ViewPictureActivity_o activity;

	ImagePagerAdapter(ViewPictureActivity_o activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.urls.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are matched by identity because instantiateItem returns the view itself as the
		// key.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageViewTouch imageView = new ImageViewTouch(activity, null);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		final String mImageUrl = activity.urls[position];
		Log.d(ViewPictureActivity_o.TAG, "instantiateItem mImageUrl="
				+ activity.urls);
		activity.imageLoader.displayImage(mImageUrl, imageView,
				activity.displayOptions,
				new ImageLoadingCompleteListener(this), null);
		container.addView(imageView);
		return imageView;
	}
}
