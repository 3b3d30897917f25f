/*
 * Cancel click handler for SelectDateLayout_o that reports the layout's current solarDate to its
 * listener in index order 2, 1, 0, passing 0 for the last two arguments.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DateLayoutOCancelListener implements View.OnClickListener {
    final SelectDateLayout_o layout;

    DateLayoutOCancelListener(SelectDateLayout_o layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.dateSeleteListener != null) {
            layout.dateSeleteListener.onChanged(
                    layout.solarDate[2],
                    layout.solarDate[1],
                    layout.solarDate[0],
                    0, 0);
        }
    }
}
