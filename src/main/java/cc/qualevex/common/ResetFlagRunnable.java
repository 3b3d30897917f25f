/*
 * When run, sets the activity's sendingFlag back to false, at whatever time the task is posted or
 * scheduled.
 */
package cc.qualevex.common;

class ResetFlagRunnable implements Runnable {
    final NewsDetailActivityComment comment;

    ResetFlagRunnable(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.sendingFlag = false;
    }
}
