/*
 * Moves the view pager when a tab is checked and sets what is shown for that tab. The three
 * buttons stand for pages 0, 1 and 2 in that order.
 */
package cc.qualevex.group;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PostingActivity activity;
    final RadioButton buttonOne;
    final ViewPager pager;
    final RelativeLayout layout;
    final RadioButton buttonTwo;
    final RadioButton buttonThree;

    TabCheckedListener(PostingActivity activity, RadioButton btn1, ViewPager pager, RelativeLayout view, RadioButton btn2, RadioButton btn3) {
		this.activity = activity;
        buttonOne = btn1;
        this.pager = pager;
        layout = view;
        buttonTwo = btn2;
        buttonThree = btn3;
	}

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Pages 0 and 1 keep the tab bar visible and hide the extra layout.
        if (i == buttonOne
                .getId()) {
            pager.setCurrentItem(0);
            radioGroup.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else if (i == buttonTwo
                .getId()) {
            pager.setCurrentItem(1);
            radioGroup.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else if (i == buttonThree
                .getId()) {
            // On page 2 the tab bar is hidden and the extra layout is shown, as
            // PagerChangeListener does for a swipe. An id that matches none of the buttons changes
            // nothing.
            pager.setCurrentItem(2);
            radioGroup.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
