/*
 * Frame animation for GalleryRunActivity. Its onFrameEnd hook hides the gallery image, shows the
 * front layout, loads a random result and starts the flip.
 */
package cc.qualevex.destiny;

import android.view.View;

import cc.qualevex.destiny.animation.FrameAnimationDrawable;

class RunFrameAnimation extends FrameAnimationDrawable {
   final GalleryRunActivity activity;

   RunFrameAnimation(GalleryRunActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFrameEnd() {
      this.activity.galleryImage.setVisibility(View.GONE);
      this.activity.resultFrontLayout.setVisibility(View.VISIBLE);
      // Loads first, so the title text is set before the flip begins.
      this.activity.loadResult();
      this.activity.startFlip();
   }
}
