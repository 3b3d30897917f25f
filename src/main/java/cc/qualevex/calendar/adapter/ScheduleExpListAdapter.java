/*
 * Drives an expandable list in which each group is one date, given as a map of string fields, and
 * each child is a schedule entry for that date fetched from ScheduleQuery when needed. Child
 * counts and child rows are queried on every call with the same year, month, day, nowTime and
 * type. setData and setType must therefore be called before the list is shown, and the two queries
 * must agree on order. A date with no entries still gets one child, drawn as a no-entries row.
 * Tapping a real entry opens its detail screen through ScheduleItemClickListener.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.data2.ScheduleUtil;
import cc.qualevex.library.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ScheduleExpListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ScheduleExpListAdapter";
    private ScheduleQuery scheduleManager;
    Context context;
    /**
     * Each map needs the keys startYear, startMonth, startDay, nowTime and weekDay; the date parts
     * are numeric strings that may have leading zeros.
     */
    private List<Map<String, String>> groups;
    /**
     * Category filter passed to every query. At -1 or below, the empty row adds no category text;
     * from 0 up, it picks sch_type entry type + 1.
     */
    private int type;
    private SQLiteDatabase database;

    public ScheduleExpListAdapter(ScheduleQuery scheduleManager,
                                  SQLiteDatabase database, Context context) {
        this.scheduleManager = scheduleManager;
        this.context = context;
        this.database = database;
    }

    /**
     * 设置分组数据
     */
    public void setData(List<Map<String, String>> groups) {
        this.groups = groups;
    }

    /**
     * @param type 日程分类
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        // groups must be set through setData first; a null list throws here.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Map<String, String> group = groups.get(groupPosition);
        // Leading zeros are stripped from month and day before the query, e.g. "03" becomes "3",
        // matching what getChildView passes for the same group.
        int childrenCount = scheduleManager.countSchedulesForDate(
                database, group.get("startYear"), group.get("startMonth")
                        .replaceFirst("^0*", ""), group.get("startDay")
                        .replaceFirst("^0*", ""), group.get("nowTime"), type);
        Log.i(TAG, "childrenCount = " + childrenCount);
        // Returns at least 1 so that an empty date still expands to one child; getChildView draws
        // it as the no-entries row when the lookup at position 0 returns null.
        return childrenCount == 0 ? 1 : childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and shift whenever the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows use no holder; the title view is looked up again on each bind.
            convertView = View.inflate(context, R.layout.schedule_expand_group, null);
        }
        TextView groupTitle = (TextView) convertView.findViewById(R.id.tv_exp_group);
        groupTitle.setText(formatGroupTitle(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ScheduleChildViewHolder holder;
        if (convertView == null) {
            holder = new ScheduleChildViewHolder();
            convertView = View.inflate(context,
                    R.layout.calendar_schedule_select_list_item, null);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.earlierTimeText = (TextView) convertView.findViewById(R.id.tv_earlier_time);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.modeText = (TextView) convertView.findViewById(R.id.tv_mode);
            holder.warnClockIcon = (ImageView) convertView.findViewById(R.id.iv_warn_clock);
            holder.clockIcon = (ImageView) convertView.findViewById(R.id.iv_clock);
            holder.afterTimeText = (TextView) convertView.findViewById(R.id.tv_after_time);
            holder.noDescText = (TextView) convertView.findViewById(R.id.tv_noDesc);
            convertView.setTag(holder);
        } else {
            holder = (ScheduleChildViewHolder) convertView.getTag();
        }
        // sch_type is always indexed at a category + 1, so an event id of -1 maps to entry 0 and
        // the array needs one more entry than the largest category in use.
        String[] schedule_type = context.getResources().getStringArray(
                R.array.sch_type);
        Map<String, String> group = groups.get(groupPosition);
        String startYear = group.get("startYear");
        String startMonth = group.get("startMonth").replaceFirst("^0*", "");
        String startDay = group.get("startDay").replaceFirst("^0*", "");
        // The entity is fetched by child position on every bind, so each visible child costs one
        // query; null means no entry exists at that position.
        ScheduleEntity scheduleEntity = scheduleManager.getScheduleForDate(database, startYear,
                startMonth, startDay, group.get("nowTime"), type, childPosition);
        if (scheduleEntity == null) { // 若没有日程安排，则显示此子元素相关无日程信息
            // Every view's visibility is set in both branches because one recycled row can switch
            // between the entry layout and the no-entries layout.
            holder.noDescText.setVisibility(View.VISIBLE);
            String typeStr = "";
            if (type > -1) {
                typeStr = schedule_type[type + 1];
            }
            // The text joins the wu string, the category name (empty when type is below 0) and the
            // detail string with no separators.
            holder.noDescText.setText(CommonUtils.getStringRes(context, R.string.wu) + typeStr
                    + CommonUtils.getStringRes(context, R.string.detail));
            // 设置下列文本、图标隐藏
            holder.descText.setVisibility(View.GONE);
            holder.startTimeText.setVisibility(View.GONE);
            holder.earlierTimeText.setVisibility(View.GONE);
            holder.clockIcon.setVisibility(View.GONE);
            holder.modeText.setVisibility(View.GONE);
            holder.afterTimeText.setVisibility(View.GONE);
            holder.warnClockIcon.setVisibility(View.GONE);
        } else {
            holder.noDescText.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.startTimeText.setVisibility(View.VISIBLE);
            holder.earlierTimeText.setVisibility(View.VISIBLE);
            holder.clockIcon.setVisibility(View.VISIBLE);
            holder.modeText.setVisibility(View.VISIBLE);
            holder.afterTimeText.setVisibility(View.VISIBLE);
            holder.warnClockIcon.setVisibility(View.VISIBLE);

            String timeStr = formatTime(scheduleEntity);
            holder.startTimeText.setText(timeStr);

            String earlierTimeStr = ScheduleUtil.earlyTimeLabel(scheduleEntity.getEarlyTime());
            // When the early-time label equals the on-the-hour text, only the remind suffix is
            // added; any other label also gets the ahead prefix.
            if (CommonUtils.getStringRes(context, R.string.calendar_schedule_zhengdian_text).equals(earlierTimeStr)) {
                holder.earlierTimeText.setText(earlierTimeStr +
                        CommonUtils.getStringRes(context, R.string.remind));
            } else {

                holder.earlierTimeText.setText(CommonUtils.getStringRes(context, R.string.ahead) + earlierTimeStr
                        + CommonUtils.getStringRes(context, R.string.remind));
            }
            holder.descText.setText(scheduleEntity.getTitle());
            // 设置日程分类
            String schType = schedule_type[scheduleEntity.getEventId() + 1];
            holder.modeText.setText(schType);

            // 设置日程距离当前有多久时间
            Calendar endDate = Calendar.getInstance();
            // startTime must be an hour and a minute separated by a colon; a missing colon or a
            // non-numeric part throws.
            String[] startTime = scheduleEntity.getStartTime().split(":");
            // Calendar months are zero-based, hence the - 1. Seconds and milliseconds keep the
            // current time's values from getInstance().
            endDate.set(Integer.parseInt(startYear),
                    Integer.parseInt(startMonth) - 1,
                    Integer.parseInt(startDay), Integer.parseInt(startTime[0]),
                    Integer.parseInt(startTime[1]));
            long endDuration = endDate.getTimeInMillis();
            // 当前时间长度
            long startDuration = System.currentTimeMillis();
            // The difference is target minus now, e.g. an entry at 15:30 viewed at 14:00 passes
            // 5,400,000 ms; past entries give a negative value.
            String afterTimeeStr = DateUtil.formatDuration(endDuration
                    - startDuration);
            Log.i(TAG, "afterTime = " + afterTimeeStr);
            // An empty duration string hides the clock icon and the countdown text, and INVISIBLE
            // keeps their space. Otherwise the text gets the after suffix.
            if (TextUtils.isEmpty(afterTimeeStr)) {
                holder.clockIcon.setVisibility(View.INVISIBLE);
                holder.afterTimeText.setVisibility(View.INVISIBLE);
            } else {
                holder.clockIcon.setVisibility(View.VISIBLE);
                holder.afterTimeText
                        .setText(afterTimeeStr + CommonUtils.getStringRes(context, R.string.after));
            }
            // 为此子元素添加点击事件，查看日程详情
            convertView.setOnClickListener(new ScheduleItemClickListener(this, scheduleEntity));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 格式化时间值
     *
     * @return 小时:分钟 — 小时:分钟
     */
    private String formatTime(ScheduleEntity scheduleEntity) {
        // Builds the start time by hand with zero padding, e.g. hour 9 and minute 5 give "09:05 —
        // ". It then passes getEndInterval() * 1000 to DateUtil.shiftDateTimeMillis and formats
        // the returned millis as the end time.
        StringBuilder timeForm = new StringBuilder();
        String[] startTimeTemp = scheduleEntity.getStartTime().split(":");
        int startHour = Integer.parseInt(startTimeTemp[0]);
        int startMinute = Integer.parseInt(startTimeTemp[1]);
        // 小时不足十位
        if (startHour < 10)
            timeForm.append("0");
        timeForm.append(startHour + ":");
        // 分钟不足十位
        if (startMinute < 10)
            timeForm.append("0");
        timeForm.append(startMinute + " — ");
        // The end time is formatted as 24-hour HH:mm in the device's default time zone, so an end
        // on a later day shows only its clock time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        long dateSum = DateUtil.shiftDateTimeMillis(
                scheduleEntity.getStartYear(), scheduleEntity.getStartMonth(),
                scheduleEntity.getStartDay(), startHour, startMinute,
                scheduleEntity.getEndInterval() * 1000);  //计算结束时间
        timeForm.append(dateFormat.format(new Date(dateSum)));
        return timeForm.toString();
    }

    /**
     * 格式化日期值
     *
     * @return 年-月-日 星期
     */
    private String formatGroupTitle(int groupPosition) {
        // Month and day are parsed and padded again to two digits, so "3" and "03" both give "03".
        // For example, a month of "3" and a day of "07" give "Y-03-07", then two spaces and
        // weekDay.
        Map<String, String> group = groups.get(groupPosition);
        StringBuilder sb = new StringBuilder();
        sb.append(group.get("startYear"));
        sb.append("-");
        int startMonth = Integer.parseInt(group.get("startMonth"));
        if (startMonth < 10)
            sb.append("0");
        sb.append(startMonth);
        sb.append("-");
        int startDay = Integer.parseInt(group.get("startDay"));
        if (startDay < 10)
            sb.append("0");
        sb.append(startDay).append("  ").append(group.get("weekDay"));
        return sb.toString();
    }

    /**
     * Caches a child row's views; its package-private fields are set only in getChildView.
     */
    public static class ScheduleChildViewHolder {
        TextView startTimeText;
        TextView earlierTimeText;
        TextView descText;
        TextView modeText;
        ImageView clockIcon;
        ImageView warnClockIcon;
        TextView afterTimeText;
        TextView noDescText;
    }
}
