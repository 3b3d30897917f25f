/*
 * Confirm button of the guide popup. When the checkbox is ticked, it stores isShowLeaderPage=true
 * in the leader preferences with a synchronous commit. In either case it then empties the list it
 * was given and closes the popup.
 */
package cc.qualevex.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import java.util.List;

class LeaderTipConfirmListener implements View.OnClickListener {
    final CheckBox checkBox;
    final PostingActivity activity;

    LeaderTipConfirmListener(PostingActivity activity, CheckBox check, List list, PopupWindow pop) {
		this.activity = activity;
        checkBox = check;
        this.list = list;
        popup = pop;
	}

    final List list;
    final PopupWindow popup;

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) {
            activity.leaderEditor.putBoolean("isShowLeaderPage", true);
            activity.leaderEditor.commit();
        }
        list.clear();
        popup.dismiss();
    }
}
