/*
 * Toggles one tag's selection on click, writing the change into SelectTagCache and restyling the
 * cell's views directly instead of asking the adapter to redraw. Deselecting a checked tag is
 * always allowed. Selecting goes through the adapter's limit and, when the limit is reached, shows
 * a message through CommonUtils.showToastOnce.
 */
package cc.qualevex.group.tag;

import android.graphics.Color;
import android.view.View;

import cc.qualevex.group.R;
import cc.qualevex.library.utils.CommonUtils;

class TagClickListener implements View.OnClickListener {

    final TagAdapter adapter;
    final int position;
    final TagAdapter.TagViewHolder holder;

    TagClickListener(TagAdapter adapter,int position,TagAdapter.TagViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A null entry means the tag is not selected, so the click falls to the select branch.
        if(SelectTagCache.getChecked(adapter.tags.get(position).getId()) !=null && SelectTagCache.getChecked(adapter.tags.get(position).getId())){
            SelectTagCache.removeChecked(adapter.tags.get(position).getId());
            holder.gridItem.setBackgroundResource(R.drawable.corners_search_tag_bg);
            holder.title.setTextColor(Color.parseColor("#5c5c5c"));
        }else{

            if(adapter.canSelectMore()){
                SelectTagCache.putChecked(adapter.tags.get(position).getId(), true);
                holder.gridItem.setBackgroundResource(R.drawable.corners_search_tag_press_bg);
                holder.title.setTextColor(Color.parseColor("#880000"));
            } else {
                CommonUtils.showToastOnce(adapter.context, R.string.tags_less_than_three);
            }
        }
    }
}
