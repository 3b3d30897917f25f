package cc.qualevex.falv;

class HelpBookLoadRunnable implements Runnable {

    final HelpBookActivity activity;

    @Override
    public void run() {
        // Swaps the loading view (8 = GONE) for the content (0 = VISIBLE).
        activity.loadingView.setVisibility(8);
        activity.contentView.setVisibility(0);
    }

    HelpBookLoadRunnable(HelpBookActivity activity) {
        this.activity = activity;
    }
}
