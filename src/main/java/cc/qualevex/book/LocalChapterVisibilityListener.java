/*
 * Reacts to DownloadFragmentDetail loading changes in LocalChapterActivity by swapping which
 * button shows. When loading is visible it hides search, shows the go-to-download button and
 * disables addDoneBtn. When it is not visible it reverses the visibility swap and leaves
 * addDoneBtn as it is.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.book.fragment.DownloadFragmentDetail;

class LocalChapterVisibilityListener implements DownloadFragmentDetail.OnLoadingChangedListener {

    final LocalChapterActivity activity;

    LocalChapterVisibilityListener(LocalChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean visible) {
        if (visible) {
            activity.searchBtn.setVisibility(View.GONE);
            activity.addDoneBtn.setEnabled(false);
            activity.goToDownloadBtn.setVisibility(View.VISIBLE);
        } else {
            activity.searchBtn.setVisibility(View.VISIBLE);
            activity.goToDownloadBtn.setVisibility(View.GONE);
        }
    }
}
