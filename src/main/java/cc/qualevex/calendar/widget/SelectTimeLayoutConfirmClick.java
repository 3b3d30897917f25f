/*
 * When timePickerListener is set, reports the chosen solar date, hour and minute together with
 * mYearType and a final 1; the layout is not dismissed here. In solar mode, month and day are read
 * again from their wheels as the item plus 1, while hour and minute are passed as raw item
 * indices. In lunar mode, convertLunarToSolar fills the solar fields first.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class SelectTimeLayoutConfirmClick implements View.OnClickListener {
final SelectTimeLayout owner;
    SelectTimeLayoutConfirmClick(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;
    }

    @Override
    public void onClick(View v) {
        if (owner.timePickerListener != null) {
            if (owner.mYearType == 0) {
                owner.solarMonth = owner.monthWheel.getCurrentItem() + 1;
                owner.solarDay = owner.dayWheel.getCurrentItem() + 1;
                owner.timePickerListener.onChanged(owner.solarYear, owner.solarMonth,
                        owner.solarDay, owner.hourWheel.getCurrentItem(), owner.minuteWheel.getCurrentItem(),
                        owner.mYearType, 1);
            } else {
                owner.convertLunarToSolar();
                owner.timePickerListener.onChanged(owner.solarYear, owner.solarMonth,
                        owner.solarDay, owner.hourWheel.getCurrentItem(), owner.minuteWheel.getCurrentItem(),
                        owner.mYearType, 1);
            }
        }
    }
}
