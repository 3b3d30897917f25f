package cc.qualevex.book.comment;

import android.view.View;

/** Opens the picture viewer with this row's picture. */
class ImageClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    ImageClickListener(CommentAdapter commentAdapter, int i) {
        this.adapter = commentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showPicture(this.adapter.threads.get(this.position).getImage());
    }
}
