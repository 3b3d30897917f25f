/*
 * Receiver for the "shuluohan_tag" broadcast that GalleryRunActivity sends on replay. When the
 * action matches and the activity's frame animation is running, it greys out the buttons and
 * removes their listeners.
 */
package cc.qualevex.destiny;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShuluohanChangeReceiver extends BroadcastReceiver {
   final GalleryRunActivity activity;

   ShuluohanChangeReceiver(GalleryRunActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("shuluohan_tag") && this.activity.frameAnimation.isRunning()) {
         this.activity.resetButtons();
      }
   }
}
