/*
 * Runnable that calls the download activity's openSearch each time it runs.
 */
package cc.qualevex.book;

class RefreshRunnable implements Runnable {
    final DownloadActivity activity;

    RefreshRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openSearch();
    }
}
