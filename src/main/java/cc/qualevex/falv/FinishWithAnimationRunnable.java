/*
 * Runnable that finishes the splash activity and applies the alpha_in and alpha_out transition.
 */
package cc.qualevex.falv;

class FinishWithAnimationRunnable implements Runnable {
    final SplashActivity activity;

    FinishWithAnimationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        // This call comes right after finish, so the exit uses these animations instead of the
        // default ones.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }
}
