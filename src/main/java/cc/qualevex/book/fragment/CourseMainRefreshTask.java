/*
 * Timer tick for the main fragment that marks the show-loading code as current and posts it, with
 * no payload, to the fragment's handler.
 */
package cc.qualevex.book.fragment;

import java.util.TimerTask;

class CourseMainRefreshTask extends TimerTask {
    final CourseMainFragment fragment;

    CourseMainRefreshTask(CourseMainFragment courseMainFragment) {
        fragment = courseMainFragment;
    }

    @Override
    public void run() {

        fragment.currentWhat = fragment.showLoadingWhat;
        fragment.handler.sendEmptyMessage(fragment.currentWhat);
    }
}
