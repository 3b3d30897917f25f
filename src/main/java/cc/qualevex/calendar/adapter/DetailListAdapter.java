/*
 * Lists string arrays, showing element 0 of each as the row text. Tapping a row's text opens a
 * popup with element 1 through ShowDetailPopupListener, which reads this adapter's items and
 * context fields directly.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import java.util.ArrayList;

public class DetailListAdapter extends BaseAdapter {

	Context context;

	ArrayList<String[]> items = null;

	public DetailListAdapter( Context context,ArrayList<String[]> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// There is no null check here, unlike the other adapters, so items must be non-null before
		// the list asks for its count.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailItemViewHolder holder;

		if (convertView == null) {
			holder = new DetailItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.schedule_list_item, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (DetailItemViewHolder) convertView.getTag();
		}
		if (items.size() > 0) {
			// Each array needs at least two elements: index 0 is shown here and index 1 is shown
			// in the popup.
			holder.contentText.setText(items.get(position)[0]);

			holder.contentText.setOnClickListener(new ShowDetailPopupListener(this,position));
		}
		return convertView;
	}

	static final class DetailItemViewHolder {
		protected TextView contentText;
	}

}
