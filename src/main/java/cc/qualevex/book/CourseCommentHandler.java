/*
 * Handler bound to the Looper of the thread that creates it, dispatching CourseCommentActivity
 * messages on msg.what. Message 3 opens ViewPictureActivity2 with the activity's pageLabels under
 * the "urls" extra. Every other value ends without starting anything.
 */
package cc.qualevex.book;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cc.qualevex.common.ViewPictureActivity2;

class CourseCommentHandler extends Handler {

    final CourseCommentActivity activity;

    CourseCommentHandler(CourseCommentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!activity.hasMore) {
                }
                if (1 == activity.emoticonsHeight) {
                }
                break;

            case 3:
                // 查看大图
                Intent i = new Intent(activity, ViewPictureActivity2.class);
                i.putExtra("urls", activity.pageLabels);
                activity.startActivity(i);
                break;

            default:
                break;
        }
    }
}
