/*
 * On click, sends seven zeros to the owner's timePickerListener; it is called without a null
 * check, so it must already be set.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class SelectTimeLayoutClearClick implements View.OnClickListener {
final SelectTimeLayout owner;
    SelectTimeLayoutClearClick(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onClick(View v) {
        owner.timePickerListener.onChanged(0, 0, 0, 0, 0, 0, 0);
    }
}
