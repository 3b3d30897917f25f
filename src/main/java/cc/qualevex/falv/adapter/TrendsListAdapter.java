/*
 * Supplies a fixed two rows, each inflated from trends_list_item, and stores a holder as the view
 * tag so recycled rows reuse it.
 */
package cc.qualevex.falv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.falv.R;

public class TrendsListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	public TrendsListAdapter(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The row count is fixed at 2 and does not depend on any data.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TrendsHolder holder = null;
		// Nothing is bound per position, so a recycled row shows whatever it already held.
		if (view == null) {
			holder = new TrendsHolder();
			view = inflater.inflate(R.layout.trends_list_item, null);

            view.setTag(holder);
		}else {
            holder = (TrendsHolder) view.getTag();

        }


        return view;
	}

	class TrendsHolder {
		public ImageView image;
		public TextView text;
	}

}
