/*
 * Dismisses the DatePickerPopup on click and leaves the views in its flipper in place.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class CalendarDismissClick implements View.OnClickListener {
    final DatePickerPopup owner;
    CalendarDismissClick(DatePickerPopup popup) {owner=popup;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();

    }
}
