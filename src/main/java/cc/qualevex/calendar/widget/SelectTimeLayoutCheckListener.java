/*
 * Maps the radio group's checked id to a calendar mode on SelectTimeLayout. select_solar calls
 * setYingYang(0), select_lunar calls setYingYang(1), and any other id only produces the log line.
 */
package cc.qualevex.calendar.widget;

import android.widget.RadioGroup;

import cc.qualevex.calendar.R;
import cc.qualevex.library.utils.Logger;

class SelectTimeLayoutCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SelectTimeLayout owner;
    SelectTimeLayoutCheckListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.debug("SelectTimeLayout.class", "onCheckedChanged");

        if (checkedId == R.id.select_solar) {
            owner.setYingYang(0);
        } else if (checkedId == R.id.select_lunar) {
            owner.setYingYang(1);
        }
    }
}
