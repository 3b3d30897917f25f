/*
 * List adapter for pinned items. Each row shows the item's title, opens the item's link through a
 * per-row click listener when tapped, and hides its divider only on the last row.
 */
package cc.qualevex.group.list;

import cc.qualevex.group.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.qualevex.common.entity.TopsEntity;

import java.util.List;

// 置顶条目列表适配器，点击条目打开网页详情
public class TopsAdapter extends BaseAdapter {

	private String logTag = TopsAdapter.class.getSimpleName();
	Context context;
	List<TopsEntity> items = null;

	public TopsAdapter(Context c, List<TopsEntity> items) {
		this.context = c;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class TopsViewHolder {
		TextView titleView;
		View dividerView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopsViewHolder holder;
		if (convertView == null) {
			holder = new TopsViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_advice_list_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.top_title);
			holder.dividerView = convertView.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		} else {
			holder = (TopsViewHolder) convertView.getTag();
		}

		holder.titleView.setText(items.get(position).getTitle());

		// The listener is replaced on every bind, so a recycled row opens the link at its current
		// position.
		convertView.setOnClickListener(new TopsItemClickListener(this, position));
		// Example: with 4 items, position 3 is last and loses its divider, while positions 0 to 2
		// keep theirs; this also restores a divider that was hidden on a recycled row.
		if (items.size() == position + 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
