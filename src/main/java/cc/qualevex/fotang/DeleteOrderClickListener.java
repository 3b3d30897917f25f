/*
 * Handles the two-button delete dialog for one saved order entry, identified by id and the
 * activity's userId. Choice 0 removes the row from the activity's database, closes the numbering
 * gap, resets the back state, starts UpdateOrderTask and closes the dialog. Choice 1 only closes
 * the dialog.
 */
package cc.qualevex.fotang;

import android.content.DialogInterface;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.fotang.cache.BackStatePrefs;

class DeleteOrderClickListener implements DialogInterface.OnClickListener {
    final ManagerFoTangActivity activity;

    final long id;

    DeleteOrderClickListener(ManagerFoTangActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The entry's number is looked up by id, so it has to be read before deleteInformation
            // removes that row.
            int position = activity.dbHelper.getNumberById(activity.database, id, activity.userId);
            activity.dbHelper.deleteInformation(activity.database, id, activity.userId);
            // Passes the deleted entry's number so that entries numbered after it can be shifted
            // to close the gap.
            activity.dbHelper.decrementNumbersAfter(activity.database, position, activity.userId);
            BackStatePrefs.setBackState(activity.mContext, 0);
            Logger.debug("ManagerFoTangActivity", "onItemLongClick deleteOrder" + position);
            activity.new UpdateOrderTask().execute();
            dialog.dismiss();
        } else if (which == 1) {
            dialog.dismiss();
        }
        // Runs for every choice, including values other than 0 and 1, so the list always redraws.
        activity.adapter.notifyDataSetChanged();

    }

}
