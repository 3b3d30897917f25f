/*
 * Runnable that finishes the splash activity when it runs.
 */
package cc.qualevex.falv;

class FinishRunnable implements Runnable {
    final SplashActivity activity;

    FinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
