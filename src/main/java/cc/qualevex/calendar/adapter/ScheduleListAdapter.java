/*
 * Adapter over a list of ScheduleEntity objects. The row count follows the list, a null list
 * counts as empty, and each item id is its position. The constructor builds a ScheduleQuery from
 * the given context.
 */
package cc.qualevex.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {
    private List<ScheduleEntity> entities = null;
    private Context context;
    private ScheduleQuery scheduleManager = null;
    private float rowPaddingTop;
    private float rowPaddingBottom;

    private List<Integer> positions;

    public ScheduleListAdapter(Context context, List<ScheduleEntity> entities) {
        super();
        this.context = context;
        this.entities = entities;
        this.positions = positions;
        // Each adapter builds its own ScheduleQuery from its context; nothing here shares one.
        scheduleManager = new ScheduleQuery(context);
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Package-private fields hold a row's time, title, content and mark text views.
     */
    public static class ScheduleItemViewHolder {
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView markText;
    }
}
