/*
 * When run, this calls showLeaderPage on the posting activity, so the guide page can be shown
 * later.
 */
package cc.qualevex.group;

class PostingRefreshRunnable implements Runnable {
    final PostingActivity activity;

    PostingRefreshRunnable(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLeaderPage();
    }
}
