/*
 * List adapter that shows one post type per row with its title and description. Each getView binds
 * the row at that position and attaches a PostTypeClickListener, which reads postTypes and
 * activity from this adapter to return the chosen type. The constructor casts the given Activity
 * to NewsMainSelectActivity, so only that class may be passed. A null list shows no rows.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.news.entity.PostType;
import cc.qualevex.news.interfaces.IndexCallback;

import java.util.List;

public class PostTypeSelectAdapter extends BaseAdapter {

    /**
     * Package-visible so PostTypeClickListener can read the clicked row by index.
     */
    List<PostType> postTypes;
    NewsMainSelectActivity activity;
    private LayoutInflater inflater;
    private Context context;
    private IndexCallback listener;

    public IndexCallback getListener() {
        return listener;
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public PostTypeSelectAdapter(Activity activity, Context context, List<PostType> postTypes) {
        // Throws ClassCastException if any other activity type is passed.
        this.activity = (NewsMainSelectActivity) activity;
        this.context = context;
        this.postTypes = postTypes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return postTypes == null ? 0 : postTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read from postTypes by index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item_list, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.select_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.select_content);
            holder.menuView = (RelativeLayout) convertView.findViewById(R.id.select_menu);

            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on each bind, which replaces the one from a recycled view's old
        // position; without it a click would choose the wrong type.
        holder.menuView.setOnClickListener(new PostTypeClickListener(this, position));

        holder.titleView.setText(postTypes.get(position).getClasstitle());
        holder.contentView.setText(postTypes.get(position).getClassDescription());

        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView contentView;
        RelativeLayout menuView;
    }
}
