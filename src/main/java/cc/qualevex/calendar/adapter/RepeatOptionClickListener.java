/*
 * Handles a tap on a repeat option in a fixed order. It records the position as the adapter's
 * selection, shows that row's mark and asks the activity to refresh. It then passes the position
 * to finishWithRepeat and finishes the activity.
 */
package cc.qualevex.calendar.adapter;

import android.view.View;

class RepeatOptionClickListener implements View.OnClickListener {

    final int position;
    final RepeatOptionAdapter adapter;
    final RepeatOptionAdapter.RepeatOptionViewHolder holder;
     RepeatOptionClickListener(RepeatOptionAdapter owner,int position, RepeatOptionAdapter.RepeatOptionViewHolder holder) {
    	 adapter =owner;
           this.position= position;
           this.holder=holder;
        }
    @Override
    public void onClick(View arg0) {
        adapter.selectedIndex = position;
        holder.markIcon.setVisibility(View.VISIBLE);
        adapter.activity.refresh();
        adapter.activity.finishWithRepeat(position);
        adapter.activity.finish();

    }
}
