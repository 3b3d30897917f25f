/*
 * Shows a list of strings as one TextView row per entry, reusing recycled rows through a holder
 * kept in the view tag.
 */
package cc.qualevex.falv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.qualevex.falv.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter
{
	private Context context;
	private List<String> items = null;
	private LayoutInflater inflater;

	public StringListAdapter(Context context, List<String> items)
	{
		this.context = context;
		this.items = items;

		System.out.println(items);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Always returns null, so callers must read entries from their own list.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		TextHolder holder = null;
		if (v == null)
		{
			holder = new TextHolder();
			v = LayoutInflater.from(context).inflate(R.layout.item_list, null);
			holder.text = (TextView) v.findViewById(R.id.text);
			v.setTag(holder);
		} else
		{
			holder = (TextHolder) v.getTag();
		}

		// Rows are bound directly from the list passed in, so changes to that list appear after
		// notifyDataSetChanged.
		holder.text.setText(items.get(position));
		return v;
	}

	private static class TextHolder
	{
		TextView text;
	}
}
