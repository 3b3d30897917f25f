/*
 * Handles messages posted to the news detail activity. Message 3 opens ViewPictureActivity2 with
 * the activity's imageUrls passed under the "urls" extra, which the picture pager reads.
 */
package cc.qualevex.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NewsDetailHandler extends Handler {
    final NewsDetailActivityComment comment;

    NewsDetailHandler(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!comment.loaded) {
                }
                if (1 == comment.viewMode) {
                }
                break;
            case 3:
                // The activity itself serves as the Context for this explicit intent.
                Intent intent = new Intent(comment, ViewPictureActivity2.class);
                intent.putExtra("urls", comment.imageUrls);
                comment.startActivity(intent);
                break;
        }
    }
}
