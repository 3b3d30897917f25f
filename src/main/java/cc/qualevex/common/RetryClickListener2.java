/*
 * On a retry click, hides the loading and error overlay through showLoadingOrError(false, false)
 * and requests the comment list again.
 */
package cc.qualevex.common;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final NewsDetailActivityComment comment;

    RetryClickListener2(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        comment.showLoadingOrError(false, false);
        comment.loadComments();
    }
}
