package cc.qualevex.destiny;

import android.view.View;

/**
 * Click listener that finishes GalleryFlowActivity, the screen holding the age input.
 */
class FinishFlowListener implements View.OnClickListener {
   final GalleryFlowActivity activity;

   FinishFlowListener(GalleryFlowActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
