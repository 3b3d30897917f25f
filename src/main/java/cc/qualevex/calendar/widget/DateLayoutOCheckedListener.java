/*
 * Switches a SelectDateLayout_o to mode 0 when the custom radio group checks select_solar and to
 * mode 1 when it checks select_lunar.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.calendar.R;

class DateLayoutOCheckedListener implements SelectRadioGroup.OnRadioCheckedListener {
    final SelectDateLayout_o layout;

    DateLayoutOCheckedListener(SelectDateLayout_o layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(SelectRadioGroup v, int id) {
        if (id == R.id.select_solar) {
            // setYingYang is called only when the mode actually changes, so checking the already
            // active button again does nothing.
            if (layout.yingYang == 1) {
                layout.setYingYang(0);
            }
        } else if (id == R.id.select_lunar) {
            if (layout.yingYang == 0) {
                layout.setYingYang(1);
            }
        }
    }
}
