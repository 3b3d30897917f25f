/*
 * Same as the per-button variant, except the held View is cast to RadioButton on each touch, so it
 * must be one. Every touch event checks it, updates the group, notifies the group's listener and
 * is consumed.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioGroupTouchListener implements View.OnTouchListener {
    final SelectRadioGroup group;
    final View view;

    RadioGroupTouchListener(SelectRadioGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ((RadioButton) view).setChecked(true);
        group.checkRadioButton(((RadioButton) view));
        if (group.mOnCheckedChangeListener != null) {
            group.mOnCheckedChangeListener.onCheckedChanged(group, view.getId());
        }
        return true;
    }
}
