/*
 * Click listener for a dialog opened from ResultDetailEditListener. It hides the keyboard through
 * the owner's activity context and then cancels the dialog. No input is saved.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class CancelDialogListener implements View.OnClickListener {
   final ResultDetailEditListener owner;
   final Dialog dialog;

   CancelDialogListener(ResultDetailEditListener owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      CommonUtils.hideKeyboard(this.owner.activity.context);
      this.dialog.cancel();
   }
}
