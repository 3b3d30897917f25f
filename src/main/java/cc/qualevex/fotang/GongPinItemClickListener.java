/*
 * Category click handler for XianZongGongPinActivity: it records the clicked position as
 * selectedType, resets the BoundaryCache, refreshes the category adapter and loads offerings for
 * the clicked item's id, with false as the second argument.
 */
package cc.qualevex.fotang;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cc.qualevex.fotang.cache.BoundaryCache;
import cc.qualevex.library.utils.OfferingRegistry;

class GongPinItemClickListener implements AdapterView.OnItemClickListener {

	final XianZongGongPinActivity activity;
	
	GongPinItemClickListener(XianZongGongPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedType = position;
		OfferingRegistry.OfferingItem item = (OfferingRegistry.OfferingItem) parent.getItemAtPosition(position);

		BoundaryCache.resetBoundary();
		activity.typeAdapter.notifyDataSetChanged();
		Log.d(XianZongGongPinActivity.TAG, "type=" + item.id);
		activity.loadGongPin(item.id, false);
	}
}
