/*
 * Turns touches on a letter index strip into list jumps: the touch height picks a letter, the
 * activity's letter-to-position map gives the row, and a tip view shows the letter until the
 * finger lifts.
 */
package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

class BirthdayIndexTouchListener implements View.OnTouchListener {
    final BirthdayListActivity activity;

    BirthdayIndexTouchListener(BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Integer division picks the slot, e.g. y=130 with itemHeight 40 gives index 3; results
        // past the letters array are skipped by the check below.
        int i = (int) (event.getY() / activity.itemHeight);
        int position;
        if (i > -1 && i < activity.letters.length) {
            String key = activity.letters[i];
            if (activity.letterIndex.containsKey(key)) {
                position = activity.letterIndex.get(key);
                // Header views take the first list positions, so the letter's data position is
                // shifted by their count.
                if (activity.listView.getHeaderViewsCount() > 0) {
                    activity.listView.setSelectionFromTop(position + activity.listView.getHeaderViewsCount(), 0);
                } else {
                    activity.listView.setSelectionFromTop(position, 0);
                }
                activity.tipText.setVisibility(View.VISIBLE);
                activity.tipText.setText(activity.letters[i]);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.tipText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning true consumes the touch, so later move and up events keep reaching this
        // listener.
        return true;
    }
}
