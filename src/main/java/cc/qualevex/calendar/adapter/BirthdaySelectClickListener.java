/*
 * Click handler for a birthday row's repeat mark: it passes the row position to the adapter's
 * OnIntClickedListener if one is set and ignores the click otherwise.
 */
package cc.qualevex.calendar.adapter;

import android.view.View;

class BirthdaySelectClickListener implements View.OnClickListener {
    final BirthdaySelectAdapter adapter;
    final int position;
    BirthdaySelectClickListener(BirthdaySelectAdapter owner,int index) {
        adapter =owner;
        position = index;
    }
    @Override
    public void onClick(View arg0) {
        if (adapter.listener != null) {
            adapter.listener.onChanged(position);
        }

    }
}
