/*
 * Toggles one cache row's selection on tap, flipping its radio button and adding or deleting that
 * row's entity id in the adapter's shared checked map.
 */
package cc.qualevex.falv.view;

import android.view.View;

import cc.qualevex.falv.R;

class CheckClickListener implements View.OnClickListener {
    final CleanCacheAdapter adapter;
    final CleanCacheAdapter.ViewHolder holder;

    CheckClickListener(CleanCacheAdapter adapter, CleanCacheAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getView sets this tag just before it attaches the listener, so it names the entity the
        // row currently shows.
        Integer id = (Integer) v.getTag(R.id.selected_id);
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.checkedItems.delete(id);
        } else {
            holder.checkBox.setChecked(true);
            adapter.checkedItems.put(id, true);
        }

    }
}
