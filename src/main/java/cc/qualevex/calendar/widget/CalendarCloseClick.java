/*
 * Dismisses the DatePickerPopup on click and then removes all views from its viewFlipper.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class CalendarCloseClick implements View.OnClickListener {
final DatePickerPopup owner;
    CalendarCloseClick(DatePickerPopup popup) {owner=popup;

    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        owner.viewFlipper.removeAllViews();

    }

}
