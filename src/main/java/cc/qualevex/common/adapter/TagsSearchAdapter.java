/*
 * Shows tag entity names with the same group_search_grid_item layout and title binding as
 * TagsAdapter, but with its own view holder type.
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

public class TagsSearchAdapter extends BaseAdapter {
    private String TAG = TagsSearchAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TagsEntity> items;
    
    public TagsSearchAdapter(Context context,ArrayList<TagsEntity> items){
    	this.context = context;
    	this.items = items;
    	// The inflater is created once and reused whenever a new row must be inflated.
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
		// Ids are plain positions, so they are not stable when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TagsSearchViewHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.group_search_grid_item, null);
			holder = new TagsSearchViewHolder();
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.gridItem = (LinearLayout)view.findViewById(R.id.grid_item);
			view.setTag(holder);
		}else{
			holder = (TagsSearchViewHolder) view.getTag();
		}
		// The title is set on every bind, so a recycled row shows the name for its new position.
		holder.title.setText(items.get(position).getName());
		return view;
	}
    /**
     * Caches the title and grid item views found once at inflation, kept as the row's tag.
     */
    static class TagsSearchViewHolder{
        public TextView title;
        public LinearLayout gridItem;
    }
}
