package cc.qualevex.destiny;

import android.view.View;

/**
 * Click listener that finishes DestinyResultDetailActivity, returning to whatever screen launched
 * it.
 */
class FinishActivityListener implements View.OnClickListener {
   final DestinyResultDetailActivity activity;

   FinishActivityListener(DestinyResultDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
