/*
 * Runnable that searches the download fragment with the raw keyword text and the activity's
 * bookId. Unlike SearchActionListener, it neither trims nor rejects empty input.
 */
package cc.qualevex.book;

class SearchRunnable implements Runnable {
    final DownloadActivity activity;

    SearchRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailFragment.searchDownloads(activity.keywordsEdit.getText()
                .toString(), activity.bookId);
    }
}
