/*
 * Timer tick for the book fragment that marks the check message as the current message and posts
 * that code, with no payload, to the fragment's handler.
 */
package cc.qualevex.book.fragment;

import java.util.TimerTask;

class CourseBookRefreshTask extends TimerTask {
    final CourseBookFragment fragment;

    CourseBookRefreshTask(CourseBookFragment courseBookFragment) {
        fragment = courseBookFragment;
    }

    @Override
    public void run() {
        fragment.currentMessage = fragment.MSG_CHECK_FIRST;
        fragment.handler.sendEmptyMessage(fragment.currentMessage);
    }
}
