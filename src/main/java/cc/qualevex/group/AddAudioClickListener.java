/*
 * Handles the add-audio button. If a swipe menu is open on the content list, a tap only closes it;
 * otherwise the tap opens AddAudioActivity for a result.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class AddAudioClickListener implements View.OnClickListener {
    final PostingActivity activity;

    AddAudioClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragItemAdapter.hasOpenedMenu()) {
            activity.dragItemAdapter.closeOpenedMenu();
        } else {
            Intent intent = new Intent(activity, AddAudioActivity.class);
            intent.putExtra("position", String.valueOf("0@add"));
            // Request code 105 lets the activity's result handler tell this reply apart from the
            // other pickers.
            activity.startActivityForResult(intent, 105);
        }
    }
}
