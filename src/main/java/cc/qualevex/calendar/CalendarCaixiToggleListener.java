/*
 * Toggles the expandable list under the calendar on each click, using the activity's pageIndex as
 * the state: 0 means collapsed, 1 means expanded.
 */
package cc.qualevex.calendar;

import android.view.View;
import android.widget.ImageView;

class CalendarCaixiToggleListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarCaixiToggleListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView caixiImage = (ImageView) activity.findViewById(R.id.caixi_image);
        if (activity.pageIndex == 0) {
            activity.pageIndex = 1;
            // The scroll is posted rather than run at once, so it happens on a later UI pass after
            // the newly visible list has been laid out and can be scrolled to.
            activity.caixiList.setVisibility(View.VISIBLE);
            // 更换图片
            caixiImage.setImageResource(R.drawable.calendar_caixi_picture_up);
            // 滑动
            activity.scrollView.post(new CalendarCaixiScrollRunnable(this));
        } else {
            activity.pageIndex = 0;
            activity.caixiList.setVisibility(View.GONE);
            // 更换图片
            caixiImage.setImageResource(R.drawable.calendar_caixi_picture);
        }
    }
}
