/*
 * Click handler for a birthday row's detail area: it hands the row position to the hosting
 * activity through finishWithRepeatMode and then finishes that activity.
 */
package cc.qualevex.calendar.adapter;

import android.view.View;

class BirthdayDetailClickListener implements View.OnClickListener {
    final BirthdaySelectAdapter adapter;
    final int position;
    BirthdayDetailClickListener(BirthdaySelectAdapter owner,int index) {
        adapter=owner;
        position = index;
    }
    @Override
    public void onClick(View arg0) {
        adapter.activity.finishWithRepeatMode(position);
        adapter.activity.finish();

    }
}
