/*
 * Shows repeat options as rows and makes the check mark visible only on the row whose position
 * equals selectedIndex. A tap on a row goes to RepeatOptionClickListener. That listener updates
 * selectedIndex, reports the choice to the hosting ScheduleRepeatActivity and then finishes it.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.calendar.ScheduleRepeatActivity;

import java.util.List;

public class RepeatOptionAdapter extends BaseAdapter {

	private List<String> options = null;
	private Context context;
	/**
	 * Position of the row that shows the mark; the constructor sets it first, and
	 * RepeatOptionClickListener writes it on each tap.
	 */
	int selectedIndex;
	 ScheduleRepeatActivity activity;

	public RepeatOptionAdapter(Activity activity,Context context, List<String> options, int selectedIndex) {
		super();
		// The Activity must be a ScheduleRepeatActivity, or this cast throws ClassCastException.
		this.activity= (ScheduleRepeatActivity) activity;
		this.context = context;
		this.options = options;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RepeatOptionViewHolder holder;
		if (convertView == null) {
			holder = new RepeatOptionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.schedule_select_repeat, null);
			holder.optionText = (TextView) convertView.findViewById(R.id.schedule_select_text);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.schedule_select_repeat_mark);
            holder.optionLayout =(RelativeLayout) convertView.findViewById(R.id.schedule_select_layout);
			convertView.setTag(holder);
		} else {
			holder = (RepeatOptionViewHolder) convertView.getTag();
		}
		holder.optionText.setText(options.get(position));
		// Both branches set the visibility, so a recycled row never keeps the mark from an earlier
		// position. INVISIBLE keeps the icon's space, so the option text does not shift.
		if (selectedIndex == position) {
			holder.markIcon.setVisibility(View.VISIBLE);
		} else {
			holder.markIcon.setVisibility(View.INVISIBLE);
		}
        // The holder is passed along so the click can show this row's mark without rebinding the
        // list.
        holder.optionLayout.setOnClickListener(new RepeatOptionClickListener(this,position,holder));
		return convertView;
	}

	static class RepeatOptionViewHolder {
		protected TextView optionText;
		protected ImageView markIcon;
		protected RelativeLayout optionLayout;

		private RepeatOptionViewHolder() {
		}
	}
}
