/*
 * Confirm-button handler for the cache cleaning screen. It stops any audio playing through the
 * bound player service, then resets the selection UI and starts deletion. It works on state it
 * shares with CleanCacheSelectListener and CleanCacheServiceConnection: the activity's
 * selectedItems, entityById, cacheAdapter and rightButton, plus playService, which the connection
 * fills in.
 */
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
        // playService is null until the service connects, so playback is stopped only when a
        // binding exists. A RemoteException from the binder is printed and the cleanup goes on.
        try {
            if (activity.playService != null && activity.playService.isPlaying())
                activity.playService.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        activity.selectedItems.clear();
        SparseBooleanArray checkedItems = activity.cacheAdapter.getCheckedItems();
        int checkedCount = checkedItems.size();
        // With nothing checked, the user gets a toast, selectedItems stays empty and no task
        // starts.
        if (checkedCount == 0) {
            AppUtils.showToastResId(activity, R.string.please_choose_file);
            return;
        }
        Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("mConfirmClean mConfirmClean ").append(checkedCount).toString());
        // Every key in the sparse array is taken as a checked id, and the boolean values are not
        // read. An id missing from entityById adds null to the list.
        for (int j = 0; j < checkedCount; j++) {
            int id = checkedItems.keyAt(j);
            Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("mConfirmClean mConfirmClean deleteId").append(id).toString());
            activity.selectedItems.add(activity.entityById.get(Integer.valueOf(id)));
            activity.entityById.remove(Integer.valueOf(id));
        }

        if (activity.selectedItems.size() == 0)
            return;
        Logger.debug(CleanCacheActivity.TAG, (new StringBuilder()).append("deleteArray= list").append(activity.cacheItems.toString()).toString());
        activity.cacheAdapter.notifyDataSetChanged();
        // Clearing the checks and switching the label back to 全选 keeps the label in step with
        // CleanCacheSelectListener, which reads the label to decide whether to check or clear
        // everything.
        activity.cacheAdapter.clearChecked();
        if (activity.rightButton.getText().equals("取消"))
            activity.rightButton.setText("全选");
        // The activity's own selectedItems list is passed, not a copy, and the next confirm click
        // clears it before refilling it.
        activity.new DeleteCacheTask().execute(new ArrayList[]{
            activity.selectedItems
        });
    }

    CleanCacheConfirmListener(CleanCacheActivity activity) {
        this.activity = activity;
    }
}
