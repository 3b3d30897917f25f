/*
 * Click handler for a birthday row's image: it forwards the row position to the adapter's
 * OnIntClickedListener when one is set and ignores the click otherwise.
 */
package cc.qualevex.calendar.adapter;

import android.view.View;

class BirthdayImageClickListener implements View.OnClickListener {
    final BirthdaySelectAdapter adapter;
    final int position;
    BirthdayImageClickListener(BirthdaySelectAdapter owner,int index) {
        adapter=owner;
        position = index;
    }
    @Override
    public void onClick(View arg0) {
        if (adapter.listener != null) {
            adapter.listener.onChanged(position);
        }

    }
}
