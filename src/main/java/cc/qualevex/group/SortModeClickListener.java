package cc.qualevex.group;

import android.view.View;

class SortModeClickListener implements View.OnClickListener {
    final PostingActivity activity;

    SortModeClickListener(PostingActivity gotcha) {
        activity = gotcha;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragAdapter.isEditing()) {
            activity.dragAdapter.cancelEditing();
        } else {
            // notifyEnabled stays off for the whole state change and is turned back on only after
            // the adapter redraws.
            activity.notifyEnabled = false;
            // Opposite of EditModeClickListener: menu shown, add button hidden, insert position
            // reset to 0.
            activity.menuLayout.setVisibility(View.VISIBLE);
            activity.addButton.setVisibility(View.GONE);
            activity.insertPosition = 0;
            activity.updateItemState(false);
            activity.dragAdapter.notifyDataSetChanged();
            activity.notifyEnabled = true;
        }
    }
}
