/*
 * Opens the birthday detail screen for one row. On click it puts the adapter's scheduleById entry
 * for the stored id into a Bundle as "birthdayEntity" and starts BirthdayDetailActivity for a
 * result with request code 11. The adapter's context must be an Activity, or the cast throws.
 */
package cc.qualevex.calendar.widget.birthday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.qualevex.calendar.BirthdayDetailActivity;

class BirthdayClickListener implements View.OnClickListener {

    final BirthdayAdapter adapter;
    final int position;

    BirthdayClickListener(BirthdayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass( adapter.context, BirthdayDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("birthdayEntity", adapter.scheduleById.get(position));
        intent.putExtras(b);
        ((Activity) adapter.context).startActivityForResult( intent, 11);
    }
}
