/*
 * Receives update-service broadcasts for the book fragment. It reloads the books only when the
 * action matches the service name, the fragment is in its first run and the isRefresh extra is 1.
 */
package cc.qualevex.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.updatebook.UpdateService;

class CourseUpdateReceiver extends BroadcastReceiver {
    final CourseBookFragment fragment;

    CourseUpdateReceiver(CourseBookFragment courseBookFragment) {
        fragment = courseBookFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(UpdateService.serviceName)) {
            // A missing isRefresh extra reads as 0, which never triggers a reload.
            int ret = intent.getIntExtra("isRefresh", 0);
            Logger.debug(fragment.tag, "UpdateService step3");
            if (fragment.isFirstRun && ret == 1) {
                fragment.reloadBooks();
            }
        }
    }
}
