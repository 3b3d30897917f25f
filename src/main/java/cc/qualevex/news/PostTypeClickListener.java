/*
 * Click handler for one row of the post-type list. It passes that row's class id and title to the
 * select activity's setResultAndFinish and then calls finish on the activity.
 */
package cc.qualevex.news;

import android.view.View;

class PostTypeClickListener implements View.OnClickListener {

    final int position;
    final PostTypeSelectAdapter adapter;

    PostTypeClickListener(PostTypeSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.setResultAndFinish(adapter.postTypes.
                get(position).getClassid(), adapter.postTypes.get(position).
                getClasstitle());
        adapter.activity.finish();
    }
}
