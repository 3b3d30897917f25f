/*
 * Shows the names of tag entities in rows inflated from group_search_grid_item, reusing rows
 * through a view holder.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.library.entity.TagsEntity;

import java.util.ArrayList;

public class TagsAdapter extends BaseAdapter {
    private String TAG = TagsAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<TagsEntity> items;
    
    public TagsAdapter(Context context,ArrayList<TagsEntity> items){
    	this.context = context;
    	this.items = items;
    	// The inflater is created once from the context and reused for every new row.
    	inflater = LayoutInflater.from(context);
    }
    
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TagsViewHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.group_search_grid_item, null);
			holder = new TagsViewHolder();
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.gridItem = (LinearLayout)view.findViewById(R.id.grid_item);
			view.setTag(holder);
		}else{
			holder = (TagsViewHolder) view.getTag();
		}
		// Each bind sets the title from the entity name, which replaces any text left from a
		// recycled row.
		holder.title.setText(items.get(position).getName());
		return view;
	}
    /**
     * Caches the title view and grid item container found at inflation, stored as the row's tag.
     */
    static class TagsViewHolder{
        public TextView title;
        public LinearLayout gridItem;
    }
}
