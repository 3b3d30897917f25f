package cc.qualevex.book.fragment;

import java.util.TimerTask;

class CourseSutrasRefreshTask extends TimerTask {
    final CourseSutrasFragment fragment;

    CourseSutrasRefreshTask(CourseSutrasFragment courseSutrasFragment) {
        fragment = courseSutrasFragment;
    }

    @Override
    public void run() {
        // Runs on the Timer thread and posts through the static messageLoader.
        fragment.currentMessage = fragment.checkStateMessage;
        CourseSutrasFragment.messageLoader.sendEmptyMessage(fragment.currentMessage);
    }
}
