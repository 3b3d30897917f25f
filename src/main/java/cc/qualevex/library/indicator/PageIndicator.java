/*
 * Draws a centred row of dots, one per pager page, in a single size, with the selected page in its
 * own colour. setViewPager takes the pager's page-change callback. Each event is then passed on to
 * the listener given to setOnPageChangeListener. Only onPageSelected moves the filled dot.
 */
package cc.qualevex.library.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one for each page, the current page's dot filled. It follows
 * the pager and passes the page changes on to the listener set here.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Set from the pager when attached, then on each selection. Scrolling alone never changes it.
	 */
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicator(Context context) {
		super(context);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// Takes the pager's only page-change slot, so other code must listen through this
		// indicator's setOnPageChangeListener.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing until a pager with an adapter is attached.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// The radius is a quarter of the height and the centres are four radii apart, so the gap
		// between dots equals their diameter.
		float radius = getHeight() / 4f;
		float step = radius * 4;
		// Example: width 300, height 20 and 5 pages give radius 5 and step 20. left is (300 - 80)
		// / 2 = 110, so the centres are at 110, 130, 150, 170 and 190.
		float left = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPage ? 0xFFB5651D : 0xFFCCCCCC);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
