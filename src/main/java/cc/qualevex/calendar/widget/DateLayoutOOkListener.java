/*
 * Confirm click handler for SelectDateLayout_o. When a listener is set, it sends solarDate in
 * index order 2, 1, 0, together with the current mode and a final flag of 1.
 */
package cc.qualevex.calendar.widget;

import android.util.Log;
import android.view.View;

class DateLayoutOOkListener implements View.OnClickListener {
    final SelectDateLayout_o layout;

    DateLayoutOOkListener(SelectDateLayout_o layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.dateSeleteListener != null) {
            if (layout.yingYang == 0) {
                layout.dateSeleteListener.onChanged(layout.solarDate[2], layout.solarDate[1], layout.solarDate[0], layout.yingYang,1);
            } else {
                Log.v(SelectDateLayout_o.TAG, "dayssss" + layout.solarDate[2] + " - " + layout.solarDate[1] + "-" + layout.solarDate[0]);
                // In mode 1 the layout's convertSolarToLunar runs before reporting, and the log
                // lines on either side record solarDate before and after that call.
                layout.convertSolarToLunar();
                Log.v(SelectDateLayout_o.TAG, "dayssss" + layout.solarDate[2] + " - " + layout.solarDate[1] + "-" + layout.solarDate[0]);
                layout.dateSeleteListener.onChanged(layout.solarDate[2], layout.solarDate[1], layout.solarDate[0], layout.yingYang, 1);
            }
        }
    }
}
