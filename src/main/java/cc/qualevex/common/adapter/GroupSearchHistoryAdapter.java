/*
 * Lists past search strings for GroupSearchActivity. Each row has a delete button whose listener
 * asks the activity to remove that entry.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.common.GroupSearchActivity;

import java.util.List;

public class GroupSearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<String> searchHistory = null;
    private Context context;
    GroupSearchActivity activity;

	public GroupSearchHistoryAdapter(Context context,List<String> searchHistory){
		this.context = context;
		this.searchHistory = searchHistory;
		// The context must be a GroupSearchActivity, because the delete listener calls
		// removeSearchHistory on it.
		this.activity = (GroupSearchActivity)context;
	}

	@Override
	public int getCount() {
		// A null history list shows no rows.
		return searchHistory==null?0:searchHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return searchHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HistoryViewHolder holder;
		if (view == null){
			holder = new HistoryViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.group_search_list_item, null);
			holder.title = (TextView)view.findViewById(R.id.search_title);
            holder.deleteButton = (ImageView)view.findViewById(R.id.delete_btn);
            holder.dividerLine = view.findViewById(R.id.divider_line);
            view.setTag(holder);
		} else {
			holder = (HistoryViewHolder) view.getTag();
		}
		// The text is trimmed only for display; deletion still passes the stored, untrimmed
		// string.
		holder.title.setText(searchHistory.get(position).trim());
        // The first row hides its divider and the others show it; both branches run on each bind
        // because rows are recycled.
        if(position==0){
        	holder.dividerLine.setVisibility(View.GONE);
        }else{
        	holder.dividerLine.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind ties the button to the row's current position.
        holder.deleteButton.setOnClickListener(new HistoryDeleteClickListener(this,position));

		return view;
	}
	
	private static class HistoryViewHolder{
		TextView title;
		ImageView deleteButton;
        View dividerLine;
	}
}
