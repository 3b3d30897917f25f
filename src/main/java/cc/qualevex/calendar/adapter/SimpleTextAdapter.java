/*
 * Shows a list of strings, one per row, in the item_list layout. Recycled rows are reused through
 * a holder stored in the view tag, and a null list counts as zero rows.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import java.util.List;

public class SimpleTextAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> items = null;

	public SimpleTextAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
		// Prints the list to standard output, which Android sends to the system log.
		System.out.println(items);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		TextViewHolder holder;
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}

		// The list view asks only for positions below getCount(), so items is non-null whenever
		// this line runs.
		holder.textView.setText(items.get(position));
		return convertView;
	}

	private static class TextViewHolder {
		protected TextView textView;
	}
}
