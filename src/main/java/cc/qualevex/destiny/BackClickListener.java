/*
 * Click listener that finishes GalleryRunActivity. It serves as the header back button that
 * initHeader installs.
 */
package cc.qualevex.destiny;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final GalleryRunActivity activity;

   BackClickListener(GalleryRunActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
