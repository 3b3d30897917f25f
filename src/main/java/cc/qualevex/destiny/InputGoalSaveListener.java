/*
 * Save button of the goal dialog. It rejects text that stripSymbols leaves empty, using the
 * input_goal toast, just as InputGoalConfirmListener does. Otherwise it hides the keyboard,
 * records the result with zhanId, toolId, queryId and the raw text, passes that text to
 * DestinyUtils.shareGua along with destinyResult, and finally cancels the dialog.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.library.utils.CommonUtils;

class InputGoalSaveListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;
   final Dialog dialog;

   InputGoalSaveListener(DestinyShowResultActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (DestinyUtils.stripSymbols(this.activity.shareContent.getText().toString()).length() == 0) {
         CommonUtils.showToastOnce(this.activity.context, R.string.input_goal);
      } else {
         CommonUtils.hideKeyboard(this.activity.context);
         DestinyUtils.recordResult(this.activity.context, this.activity.zhanId, this.activity.toolId, this.activity.queryId, this.activity.shareContent.getText().toString());
         String destGoal = this.activity.shareContent.getText().toString();
         // Sharing runs after recording, and the dialog is cancelled only after both calls return.
         DestinyUtils.shareGua(this.activity, this.activity.destinyResult, this.activity.zhanId, destGoal, this.activity.queryId);
         this.dialog.cancel();
      }
   }
}
