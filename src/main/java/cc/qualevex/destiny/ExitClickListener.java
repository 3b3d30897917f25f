package cc.qualevex.destiny;

import android.view.View;

import cc.qualevex.destiny.util.DestinyUtils;

/**
 * Exit button for DestinyShowResultActivity. It calls DestinyUtils.finishAllActivities and then
 * finishes this activity as well.
 */
class ExitClickListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;

   ExitClickListener(DestinyShowResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      DestinyUtils.finishAllActivities();
      this.activity.finish();
   }
}
