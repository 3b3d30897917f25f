/*
 * Shares the calendar screen: it scrolls to the top, captures a bitmap of the screen, builds text
 * from the selected day's notes and passes both with the download link to the share helper.
 */
package cc.qualevex.calendar;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.share.ShareUtil;

class CalendarShareListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarShareListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareUtil shareUtil = new ShareUtil();
        // The view is scrolled to the top before capture so the bitmap starts from the top of the
        // content.
        activity.scrollView.smoothScrollTo(0, 0);
        Bitmap bitmap = activity.captureShareBitmap();
        // The screen view is redrawn after the capture returns.
        activity.screenView.postInvalidate();
        String text = "";
        // When no birthday list is loaded the text stays empty and only the bitmap and link are
        // shared.
        if (activity.birthdayList != null) {
            text = activity.shareContent.toString();
            // The entry at day - 1 supplies the year, month and day notes, appended after the
            // label string; day must be within the list's size.
            text = CommonUtils.getStringRes(activity.activity, R.string.zangli)
                    + activity.birthdayList.get(activity.day - 1).getYearNote()
                    + activity.birthdayList.get(activity.day - 1).getMonthNote()
                    + activity.birthdayList.get(activity.day - 1).getDayNote();

            if (activity.birthdayList.get(activity.day - 1) != null
                    && (activity.birthdayList.get(activity.day - 1).getNote().equals(""))) {
            }
        }
        String url = AppConstants.DOWN_PAGE_URL;
        shareUtil.shareWithBitmap(activity.activity, text, url, CommonUtils.getStringRes(activity.activity, R.string.by_falv_app), bitmap);
    }
}
