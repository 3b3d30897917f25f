package cc.qualevex.book;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    ReloadClickListener(DownloadActivity paramDownloadActivity) {
        this.activity = paramDownloadActivity;
    }

    @Override
    public void onClick(View paramView) {
        // Despite the class name, a click only goes back through handleBack.
        activity.handleBack();
    }
}
