/*
 * Opens the share dialog of DestinyShowResultActivity, then posts HideToastRunnable to hide the
 * keyboard 100 ms later.
 */
package cc.qualevex.destiny;

import android.os.Handler;
import android.view.View;

class RefreshClickListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;

   RefreshClickListener(DestinyShowResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showShareDialog();
      // new Handler() binds to the looper of the click thread, so the runnable runs on that same
      // thread.
      new Handler().postDelayed(new HideToastRunnable(this), 100L);
   }
}
