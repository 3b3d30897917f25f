/*
 * Handles the add-text button. If a swipe menu is open on the content list, a tap only closes it;
 * otherwise it opens WordsEditActivity for a result.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class WordsAddClickListener implements View.OnClickListener {
    final PostingActivity activity;

    WordsAddClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragItemAdapter.hasOpenedMenu()) {
            activity.dragItemAdapter.closeOpenedMenu();
        } else {
            Intent intent = new Intent(activity, WordsEditActivity.class);
            intent.putExtra("position", String.valueOf("0@add"));
            // Request code 103 lets the activity's result handler tell this reply apart from the
            // audio and video pickers.
            activity.startActivityForResult(intent, 103);
        }
    }
}
