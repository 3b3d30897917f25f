/*
 * Confirm button of the goal dialog in DestinyShowResultActivity. If the shareContent text is
 * empty after DestinyUtils.stripSymbols, it shows the input_goal toast and keeps the dialog open.
 * Otherwise it hides the keyboard, records the result with zhanId, toolId, queryId and the
 * unstripped text, and then cancels the dialog.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.library.utils.CommonUtils;

class InputGoalConfirmListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;
   final Dialog dialog;

   InputGoalConfirmListener(DestinyShowResultActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (DestinyUtils.stripSymbols(this.activity.shareContent.getText().toString()).length() == 0) {
         CommonUtils.showToastOnce(this.activity.context, R.string.input_goal);
      } else {
         CommonUtils.hideKeyboard(this.activity.context);
         // The raw text is recorded, not the stripped text used for the emptiness check.
         DestinyUtils.recordResult(this.activity.context, this.activity.zhanId, this.activity.toolId, this.activity.queryId, this.activity.shareContent.getText().toString());
         this.dialog.cancel();
      }
   }
}
