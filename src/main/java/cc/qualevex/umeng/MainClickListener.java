/*
 * One click listener shared by seven buttons of the main activity. It compares the clicked view by
 * identity against each button field and calls the matching activity method; for example, a tap on
 * statusButton calls updateStatus. Views matching none of the buttons are ignored.
 */
package cc.qualevex.umeng;

import android.view.View;

class MainClickListener implements View.OnClickListener {
    final UmengMainActivity activity;

    MainClickListener(UmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.enableButton) {
            activity.switchPush();
        } else if (v == activity.addTagButton) {
            activity.addTag();
        } else if (v == activity.listTagsButton) {
            activity.listTags();
        } else if (v == activity.addAliasButton) {
            activity.addAlias();
        } else if (v == activity.removeAliasButton) {
            activity.removeAlias();
        } else if (v == activity.statusButton) {
            activity.updateStatus();
        } else if (v == activity.exclusiveAliasButton) {
            activity.addExclusiveAlias();
        }
    }
}
