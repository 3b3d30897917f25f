/*
 * Runnable that sets the activity's inputFocused flag back to false when run, so posting it delays
 * that reset until the task executes.
 */
package cc.qualevex.book;

class ClearLoadingFlagTask implements Runnable {
    final CourseCommentActivity activity;

    ClearLoadingFlagTask(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void run() {
        this.activity.inputFocused = false;
    }
}
