/*
 * Touch listener bound to one RadioButton of a SelectRadioGroup. On every touch event, not only a
 * release, it checks that button, has the group update the others through checkRadioButton,
 * notifies the group's listener with the button id and consumes the event.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioGroupButtonTouchListener implements View.OnTouchListener {
    final SelectRadioGroup group;
    final RadioButton button;

    RadioGroupButtonTouchListener(SelectRadioGroup group, RadioButton button) {
        this.group = group;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        button.setChecked(true);
        group.checkRadioButton(button);
        if (group.mOnCheckedChangeListener != null) {
            group.mOnCheckedChangeListener.onCheckedChanged(group, button.getId());
        }
        return true;
    }
}
