/*
 * Opens TitleEditActivity for a result, handing over the current title text so editing starts from
 * it; request code 110 marks the reply.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class TitleEditClickListener implements View.OnClickListener {
    final PostingActivity activity;

    TitleEditClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TitleEditActivity.class);
        intent.putExtra("title", activity.titleInput.getText().toString());
        activity.startActivityForResult(intent, 110);
    }
}
