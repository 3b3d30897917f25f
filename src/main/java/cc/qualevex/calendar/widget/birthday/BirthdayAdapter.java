/*
 * Feeds a ListView two kinds of rows from a list of BirthdayItem: a one-character label is a
 * letter header, and any longer label is a birthday row. For a birthday row,
 * BirthdayListActivity.parseNumberFromText turns the label into an id that keys infoById. That
 * record's EventRecord supplies the title, reminder text, date, interval, age and reminder flag
 * shown. Tapping the row hands the id to BirthdayClickListener, which looks up the full entity in
 * scheduleById. Views are recycled through a ViewHolder kept as each view's tag.
 */
package cc.qualevex.calendar.widget.birthday;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.calendar.BirthdayListActivity;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.listener.OnValueChangedListener;
import cc.qualevex.calendar.model.EventRecord;

import java.util.HashMap;
import java.util.List;

public class BirthdayAdapter  extends BaseAdapter {
    private static final String TAG = BirthdayAdapter.class.getSimpleName();
    
    /**
     * The two values getItemViewType returns; getViewTypeCount reports 2 to match.
     */
    private static final int VIEW_TYPE_INDEX = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_RESERVED = 2;
    /**
     * Static, so the instance setter below replaces it for every adapter at once.
     */
    public static OnValueChangedListener selectionCallback;
    HashMap<Integer,EventRecord> infoById;
    HashMap<Integer,ScheduleEntity> scheduleById;

    private List<ScheduleEntity> schedules;

    private ViewHolder holder;
    Context context;
    
    private List<BirthdayItem> entries;

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getItemViewType(int position) {
        BirthdayItem entry = getEntry(position);

        // A label such as "A" is a header; "12" or anything longer is a birthday row.
        return entry.getLabel().length() == 1 ? VIEW_TYPE_INDEX : VIEW_TYPE_ITEM;

    }

    /**
     * ListView passes back only a convertView inflated for the same view type, which lets getView
     * reuse the tag's holder for that type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    public OnValueChangedListener getSelectionCallback() {
        return selectionCallback;
    }

    public void setSelectionCallback(OnValueChangedListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }
    
    public BirthdayAdapter(Context context, List<BirthdayItem> entries, HashMap<Integer, EventRecord> infoById, HashMap<Integer,ScheduleEntity> scheduleById) {
        this.context = context;
        this.entries = entries;
        this.infoById = infoById;
        this.scheduleById = scheduleById;
    }
    
    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return entries == null ? 0 : entries.size();
    }

    public BirthdayItem getEntry(int position){
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
    
        // Positions double as ids, so an id changes whenever entries shift.
        return position;
    }
    
    @Override
    public boolean isEnabled(int position) {

        BirthdayItem entry = entries.get(position);
    
        // Headers report disabled so they cannot be clicked or selected; other rows defer to
        // BaseAdapter, which enables every row.
        return entry.getLabel().length() == 1 ? false : super.isEnabled(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BirthdayItem entry = entries.get(position);
        String label = entry.getLabel();

        int type = getItemViewType(position);
        if (convertView == null) {
            // A new holder is filled only with the views of this row's type; the other type's
            // fields stay null.
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (type == VIEW_TYPE_INDEX) {
                convertView = inflater.inflate(R.layout.birthday_select_index, null);
                holder.indexText= (TextView) convertView.findViewById(R.id.indexTv);
            } else {
                convertView = inflater.inflate(R.layout.birthday_select_item, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.itemTv);
                holder.alertDayText = (TextView) convertView.findViewById(R.id.alert_day);
                holder.dateText = (TextView) convertView.findViewById(R.id.birthday_date);
                holder.ageText = (TextView) convertView.findViewById(R.id.birthday_age);
                holder.intervalText = (TextView) convertView.findViewById(R.id.birthday_interval);
                holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.select_birthday);
                holder.imageView = (ImageView) convertView.findViewById(R.id.birthday_image);
            }
            convertView.setTag(holder);
        } else {
                holder = (ViewHolder) convertView.getTag();
        }
        if (type == VIEW_TYPE_INDEX) {//如果是首字母
            holder.indexText.setText(TextUtils.isEmpty(label) ? "" : label.toUpperCase());
        } else {

            // Every id parsed from a row label must be present in infoById, or the get calls below
            // throw NullPointerException.
            int scheduleID = BirthdayListActivity.parseNumberFromText(label);
            // The record's month field is shown as the age and its priority as the reminder flag.
            // For example, 30 gives "30岁 ", and 0 or less hides the age.
            int age = infoById.get(scheduleID).getMonth();
            String title = infoById.get(scheduleID).getTitle();
            String alert = infoById.get(scheduleID).getSubtitle();
            String date = infoById.get(scheduleID).getNote();
            String interval = infoById.get(scheduleID).getLocation();
            int way = infoById.get(scheduleID).getPriority();
            holder.itemText.setText(title);
            holder.alertDayText.setText(alert);
            holder.dateText.setText(date);
            holder.intervalText.setText(interval);
            if(age >0){
                holder.ageText.setText(Integer.toString(age)+"岁 ");
                holder.ageText.setVisibility(View.VISIBLE);
            }else {
                holder.ageText.setVisibility(View.GONE);
            }
            // A positive flag shows both the reminder text and the icon; otherwise both are
            // removed from the layout with GONE.
            if(way>0){
                holder.alertDayText.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
            }else {
                holder.alertDayText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            }
            // A new listener per bind captures the current id, so a recycled view does not keep
            // the previous row's id.
            holder.selectLayout.setOnClickListener(new BirthdayClickListener(this, scheduleID));
        }
        return convertView;
    }
    
    static class ViewHolder {
        TextView indexText;
        TextView itemText;
        TextView alertDayText;
        TextView dateText;
        TextView ageText;
        TextView intervalText;
        LinearLayout selectLayout;
        ImageView imageView;
    }
    
}
