/*
 * Lists cache entries with a radio button per row and tracks the selection in a SparseBooleanArray
 * keyed by entity id, not by position. getView rebinds each recycled row from that map and
 * attaches a CheckClickListener that edits the same map. checkAll and clearChecked rewrite the map
 * in bulk and then call notifyDataSetChanged so the visible rows are redrawn.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.library.entity.ClearCacheEntity;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;

public class CleanCacheAdapter extends BaseAdapter {
    private static final String TAG = CleanCacheAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ClearCacheEntity> items;
    /**
     * Records whether checkAll was applied since the last clearChecked; rows are drawn from
     * checkedItems.
     */
    private Boolean allChecked = false;
    /**
     * Package-visible so CheckClickListener can edit it directly; it holds only true values,
     * because unchecking deletes the key.
     */
    SparseBooleanArray checkedItems;

    public SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }

    public void clearChecked() {
        checkedItems.clear();
        allChecked = false;
        notifyDataSetChanged();
    }

    public void checkAll() {
        allChecked = true;
        for (int i = 0; i < items.size(); i++) {
            // Keys are entity ids, so checking all items with ids 7, 9 and 12 stores exactly those
            // three keys whatever their row order.
            checkedItems.put(items.get(i).getId(), true);
        }
        notifyDataSetChanged();
    }

    public CleanCacheAdapter(Context context, ArrayList<ClearCacheEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        checkedItems = new SparseBooleanArray();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        Logger.debug(TAG, "mConfirmClean mConfirmClean notifyDataSetChanged");

    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as item ids here, unlike the entity ids used as selection keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled view, a row is inflated and its child views are cached in a holder
        // stored as the plain tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.clear_cache_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.clear_cache_name);
            holder.checkBox = (RadioButton) convertView.findViewById(R.id.clear_cache_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());

        // A keyed tag is used so it does not overwrite the holder stored under the plain tag.
        convertView.setTag(R.id.selected_id, items.get(position).getId());
        // The state is set on every bind, or a recycled view would keep the radio state of the row
        // it showed before; ids missing from the map read as unchecked.
        holder.checkBox.setChecked(checkedItems.get(items.get(position).getId(), false));

        convertView.setOnClickListener(new CheckClickListener(this, holder));

        return convertView;
    }


    public class ViewHolder {
        public TextView nameView;
        public RadioButton checkBox;
    }


}
