/*
 * ViewPager subclass with no behaviour of its own. Its two constructors cover creation from code
 * and inflation from layout XML with attributes.
 */
package cc.qualevex.book.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the course tab and of the shared rituals screen; their tab images switch its
 * pages.
 */
public class CourseViewPager extends ViewPager {

	public CourseViewPager(Context context) {
		super(context);
	}

	public CourseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
