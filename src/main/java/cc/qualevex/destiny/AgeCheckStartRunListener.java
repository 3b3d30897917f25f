/*
 * Runs the same age checks as AgeCheckStartFlipListener, including its isOutOfRange test, and then
 * opens GalleryRunActivity. The difference is that it sends "direction" 0. In GalleryRunActivity,
 * direction 0 plays the frames in descending order and passes true as the third Flip3dAnimation
 * argument.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class AgeCheckStartRunListener implements View.OnClickListener {
   final GalleryFlowActivity activity;

   AgeCheckStartRunListener(GalleryFlowActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (this.activity.ageInput.getText().toString().trim().length() == 0) {
         CommonUtils.showToastOnce(this.activity.context, R.string.input_your_age);
      } else if ((this.activity.ageInput.getText().toString().trim().length() != 0) && AgeCheckStartFlipListener.isOutOfRange(this.activity.ageInput.getText().toString().trim())) {
         CommonUtils.showCenterToast(this.activity.context, "年龄区间为“0-150”岁!");
      } else {
         Intent intent = new Intent();
         intent.setClass(this.activity, GalleryRunActivity.class);
         // GalleryRunActivity.initHeader also falls back to 0 when this extra is missing.
         intent.putExtra("direction", 0);
         this.activity.startActivity(intent);
      }
   }
}
