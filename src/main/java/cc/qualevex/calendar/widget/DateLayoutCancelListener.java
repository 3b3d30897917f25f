/*
 * Click handler for the cancel control of a SelectDateLayout. When a date listener is set, it
 * reports all zeros to it, including a zero final flag.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DateLayoutCancelListener implements View.OnClickListener {
    final SelectDateLayout layout;

    DateLayoutCancelListener(SelectDateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.dateSeleteListener != null) {
            layout.dateSeleteListener.onChanged(0, 0, 0, 0,0);
        }
    }
}
