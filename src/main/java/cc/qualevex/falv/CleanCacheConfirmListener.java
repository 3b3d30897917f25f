package cc.qualevex.falv;

import android.os.RemoteException;
import android.util.SparseBooleanArray;
import android.view.View;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.AppUtils;

import java.util.ArrayList;

/**
 * Collects the checked cache entries into selectedItems, drops them from entityById and hands the
 * list to DeleteCacheTask.
 */
class CleanCacheConfirmListener implements android.view.View.OnClickListener {

    final CleanCacheActivity activity;

    @Override
    public void onClick(View view) {
        // A remote failure here is only printed; the deletion goes ahead either way.
        try {
            if (activity.playService != null && activity.playService.isPlaying())
                activity.playService.stop();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        // Cleared first so entries from an earlier confirm are not queued again.
        activity.selectedItems.clear();
        SparseBooleanArray sparsebooleanarray = activity.cacheAdapter.getCheckedItems();
        int i = sparsebooleanarray.size();
        // With nothing checked, only a toast is shown and no state changes.
        if (i == 0) {
            AppUtils.showToastResId(activity, R.string.please_choose_file);
            return;
        }
        Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("mConfirmClean mConfirmClean ").append(i).toString());
        for (int j = 0; j < i; j++) {
            // Each checked key is used as the id to look up and remove the entity in entityById.
            int k = sparsebooleanarray.keyAt(j);
            Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("mConfirmClean mConfirmClean deleteId").append(k).toString());
            activity.selectedItems.add(activity.entityById.get(Integer.valueOf(k)));
            activity.entityById.remove(Integer.valueOf(k));
        }

        if (activity.selectedItems.size() == 0)
            return;
        Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("deleteArray= list").append(activity.cacheItems.toString()).toString());
        activity.cacheAdapter.notifyDataSetChanged();
        // Selection and label are reset so the button offers select-all again after deleting.
        activity.cacheAdapter.clearChecked();
        if (activity.rightButton.getText().equals("取消"))
            activity.rightButton.setText("全选");
        activity.new DeleteCacheTask().execute(new ArrayList[]{
            activity.selectedItems
        });
    }

    CleanCacheConfirmListener(CleanCacheActivity cleancacheactivity) {
        activity = cleancacheactivity;
    }
}
