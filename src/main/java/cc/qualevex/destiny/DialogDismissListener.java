package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only cancels the dialog it was given. The DestinyShowResultActivity
 * reference is stored but not read here.
 */
class DialogDismissListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;
   final Dialog dialog;

   DialogDismissListener(DestinyShowResultActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.cancel();
   }
}
