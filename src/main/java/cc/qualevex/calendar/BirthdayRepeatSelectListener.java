/*
 * Forwards a tapped repeat option to the detail screen, passing the option's position as the
 * repeat mode and expecting a result.
 */
package cc.qualevex.calendar;

import android.content.Intent;

import cc.qualevex.calendar.listener.OnIntClickedListener;

class BirthdayRepeatSelectListener implements OnIntClickedListener {
    final BirthdaySelectActivity activity;

    BirthdayRepeatSelectListener(BirthdaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int position) {
        Intent intent = new Intent();
        // The position is sent as a string, e.g. position 3 becomes "3", and the detail screen
        // reads it back as text.
        intent.putExtra("repeatMode", Integer.toString(position));
        intent.putExtra("intentId", "1");
        intent.setClass(activity.context,
                BirthdaySelectDetailActivity.class);
        // Request code 2 lets the select activity match the detail screen's reply.
        activity.startActivityForResult(intent, 2);
    }
}
