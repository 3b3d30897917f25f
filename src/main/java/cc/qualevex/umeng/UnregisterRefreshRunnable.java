/*
 * Runnable scheduled by UnregisterCallback that calls updateStatus on the main activity reached
 * through the callback.
 */
package cc.qualevex.umeng;

class UnregisterRefreshRunnable implements Runnable {
    final UnregisterCallback listener;

    UnregisterRefreshRunnable(UnregisterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.updateStatus();
    }
}
