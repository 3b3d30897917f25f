/*
 * Hides the keyboard through the activity context of the given RefreshClickListener.
 * RefreshClickListener schedules it 100 ms after opening the share dialog.
 */
package cc.qualevex.destiny;

import cc.qualevex.library.utils.CommonUtils;

class HideToastRunnable implements Runnable {
   final RefreshClickListener listener;

   HideToastRunnable(RefreshClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      CommonUtils.hideKeyboard(this.listener.activity.context);
   }
}
