/*
 * Keeps the tab bar in step with swipes in the view pager. Each selected page checks the radio
 * button at the same child index, so the group's children must be RadioButtons in page order.
 */
package cc.qualevex.group;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final PostingActivity activity;
    final RadioGroup radioGroup;
    final RelativeLayout layout;

    PagerChangeListener(PostingActivity activity, RadioGroup radioGroup, RelativeLayout view) {
		this.activity = activity;
        this.radioGroup = radioGroup;
        layout = view;
	}

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) radioGroup.getChildAt(arg0)).setChecked(true);
        // Page 2 hides the tab bar and shows the extra layout, while pages 0 and 1 do the
        // opposite. TabCheckedListener applies the same rule when a tab is tapped.
        if (arg0 == 2) {
            radioGroup.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }
}
