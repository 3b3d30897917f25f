package cc.qualevex.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import java.util.List;

class LeaderTipConfirmListener implements View.OnClickListener {
    final CheckBox checkBox;
    final PostingActivity activity;

    LeaderTipConfirmListener(PostingActivity got, CheckBox check, List gotcha, PopupWindow pop) {
		activity = got;
        checkBox = check;
        list = gotcha;
        popup = pop;
	}

    final List list;
    final PopupWindow popup;

    @Override
    public void onClick(View view) {
        // The flag is written only when the box is checked; otherwise the stored value stays as it
        // was.
        if (checkBox.isChecked()) {
            activity.leaderEditor.putBoolean("isShowLeaderPage", true);
            activity.leaderEditor.commit();
        }
        // The shared list is emptied before the popup closes.
        list.clear();
        popup.dismiss();
    }
}
