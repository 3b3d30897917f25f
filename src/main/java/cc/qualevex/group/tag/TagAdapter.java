/*
 * Shows tags in a grid of toggleable cells, with selected state held in the static SelectTagCache
 * keyed by tag id rather than in the adapter. Each bind restyles its cell from that cache and
 * attaches a TagClickListener, which consults canSelectMore before adding a tag, so the limit
 * counts selections across everything sharing the cache.
 */
package cc.qualevex.group.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.group.R;
import cc.qualevex.library.entity.TagsEntity;

import java.util.ArrayList;
import java.util.Map;

public class TagAdapter extends BaseAdapter {
    private String tag = TagAdapter.class.getSimpleName();
    Context context;
    ArrayList<TagsEntity> tags;

    public TagAdapter(Context c, ArrayList<TagsEntity> list) {
        super();
        this.context = c;
        this.tags = list;
    }


    public int getCount() {
        return (tags != null) ? tags.size() : 0;
    }

    public Object getItem(int position) {
        return tags.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        TagViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.group_select_tag_grid_item, null);
            holder = new TagViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.gridItem = (LinearLayout)convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // Style is read from the cache on every bind, so a recycled cell never keeps the look of
        // the tag it showed before.
        updateTagStyle(holder,position);

        holder.title.setText(tags.get(position).getName());
        // A new listener for each bind captures this position and holder, so a click acts on the
        // tag the cell shows now.
        holder.title.setOnClickListener(new TagClickListener(TagAdapter.this,position,holder));

        return convertView;
    }

    // At most three tags may be selected at once
    final Boolean canSelectMore(){
        // Every map entry counts, whatever its Boolean value. With 2 entries this returns true so
        // a third can be added; with 3 entries it returns false.
        int selectCount = 0;
        for(Map.Entry<Integer, Boolean> entry : SelectTagCache.checkedStates.entrySet()) {
            entry.getKey();
            selectCount++;
        }

        if(selectCount>2){
            return false;
        }else {
            return true;
        }

    }

    private void  updateTagStyle(TagViewHolder holder,int position){
        // A tag without an entry reads as null, and the null check treats it as unselected before
        // the Boolean is unboxed.
        if (SelectTagCache.getChecked(tags.get(position).getId()) != null && SelectTagCache.getChecked(tags.get(position).getId())) {
            holder.gridItem.setBackgroundResource(R.drawable.corners_search_tag_press_bg);
            holder.title.setTextColor(Color.parseColor("#880000"));
        } else{
            holder.gridItem.setBackgroundResource(R.drawable.corners_search_tag_bg);
            holder.title.setTextColor(Color.parseColor("#5c5c5c"));
        }
    }

    static class TagViewHolder {
        public TextView title;
        public LinearLayout gridItem;
    }


}
