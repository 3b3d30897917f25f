/*
 * Opens ScheduleDetailActivity for one schedule entry. The entity goes into a Bundle as a
 * Serializable under "scheduleEntity", and the adapter's context starts the activity.
 */
package cc.qualevex.calendar.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.qualevex.calendar.ScheduleDetailActivity;
import cc.qualevex.calendar.data.ScheduleEntity;

class ScheduleItemClickListener implements View.OnClickListener {
    final ScheduleExpListAdapter adapter;
    final ScheduleEntity entity;

    ScheduleItemClickListener(ScheduleExpListAdapter adapter, ScheduleEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent detailIntent = new Intent(adapter.context,
                ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen must read this same "scheduleEntity" key to get the entity back.
        bundle.putSerializable("scheduleEntity", entity);
        detailIntent.putExtras(bundle);
        adapter.context.startActivity(detailIntent);
    }
}
