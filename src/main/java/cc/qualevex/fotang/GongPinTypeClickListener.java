/*
 * Handles a tap in the type list by storing the position as mSelectedType and the item's id as
 * currentType. It then resets BoundaryCache, redraws the type list and starts a fresh query for
 * that type.
 */
package cc.qualevex.fotang;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cc.qualevex.fotang.cache.BoundaryCache;
import cc.qualevex.library.utils.PicConstants;

class GongPinTypeClickListener implements AdapterView.OnItemClickListener {
    final GongPinActivity activity;
	GongPinTypeClickListener(GongPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mSelectedType = position;
        PicConstants.GongPinItem item = (PicConstants.GongPinItem) parent.getItemAtPosition(position);
        // The boundary is reset before the new query starts.
        BoundaryCache.resetBoundary();
        activity.typeAdapter.notifyDataSetChanged();
        Log.d(GongPinActivity.TAG, "type=" + item.id);
        activity.currentType = item.id;
        // append is false, so GongPinQueryHandler clears the current entries before adding the
        // results.
        activity.queryGongPins(item.id, false);
    }
}
