/*
 * Runnable for SplashActivity_o that opens MainActivity and then finishes the splash, so pressing
 * Back on the main screen does not return to it.
 */
package cc.qualevex.falv;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final SplashActivity_o activity;

    StartMainRunnable(SplashActivity_o activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
