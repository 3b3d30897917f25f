/*
 * Shows a comment's attached image by handing its single URL, wrapped in a one-element array, to
 * the hosting activity's showPictureViewer.
 */
package cc.qualevex.common.adapter;

import android.view.View;

import cc.qualevex.library.utils.Logger;

class CommentImageClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentImageClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(adapter.TAG, "showCommentImage "+adapter.comments.get(position).getImage());
        adapter.activity.showPictureViewer(new String[]{adapter.comments.get(position).getImage()});
    }
}
