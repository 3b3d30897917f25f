/*
 * Select-all toggle for the cache cleaning screen that uses the right button's label as its state.
 * 全选 checks every row and switches the label to 取消, 取消 clears the checks and switches it back, and
 * any other label does nothing. CleanCacheConfirmListener also resets this label after a deletion.
 */
package cc.qualevex.falv;

import android.view.View;

class CleanCacheSelectListener implements android.view.View.OnClickListener {

    final CleanCacheActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.rightButton.getText().equals("全选")) {
            activity.rightButton.setText("取消");
            activity.cacheAdapter.checkAll();
            return;
        }
        if (activity.rightButton.getText().equals("取消")) {
            activity.rightButton.setText("全选");
            activity.cacheAdapter.clearChecked();
        }
    }

    CleanCacheSelectListener(CleanCacheActivity activity) {
        this.activity = activity;
    }
}
