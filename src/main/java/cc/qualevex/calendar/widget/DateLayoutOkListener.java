/*
 * Confirm click handler for SelectDateLayout. When a listener is set, it reports year, month, day,
 * mYearType and a final flag of 1.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

import cc.qualevex.library.utils.Logger;

class DateLayoutOkListener implements View.OnClickListener {
    final SelectDateLayout layout;

    DateLayoutOkListener(SelectDateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.dateSeleteListener != null) {
            Logger.debug(SelectDateLayout.TAG, " controlYearWheelVisible  dateSeleteListener solarYear = "
                    + layout.solarYear + " solarMonth = " + layout.solarMonth + " solarDay = " + layout.solarDay + "mYearType ="+layout.mYearType);

            if (layout.mYearType == 0) {
                // For year type 0, month and day are the zero-based wheel items plus one, so item
                // 0 is 1; solarYear is used as already stored.
                layout.solarMonth = layout.monthWheel.getCurrentItem() + 1;
                layout.solarDay = layout.dayWheel.getCurrentItem() + 1;

                layout.dateSeleteListener.onChanged(layout.solarYear, layout.solarMonth, layout.solarDay, layout.mYearType, 1);
            } else { //如果是阴历
                // Other year types convert the lunar selection into the solar fields before those
                // fields are reported.
                layout.convertLunarToSolar();
                layout.dateSeleteListener.onChanged(layout.solarYear, layout.solarMonth, layout.solarDay, layout.mYearType, 1);
            }
        }
    }
}
