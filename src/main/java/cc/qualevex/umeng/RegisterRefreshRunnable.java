/*
 * Runnable posted by RegisterCallback that calls updateStatus on the main activity reached through
 * the callback.
 */
package cc.qualevex.umeng;

class RegisterRefreshRunnable implements Runnable {
    final RegisterCallback listener;

    RegisterRefreshRunnable(RegisterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.updateStatus();
    }
}
