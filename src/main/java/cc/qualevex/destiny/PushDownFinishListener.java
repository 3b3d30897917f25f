/*
 * Closes DestinyShowResultActivity with the push_down_in and push_down_out transition instead of
 * the default one.
 */
package cc.qualevex.destiny;

import android.view.View;

class PushDownFinishListener implements View.OnClickListener {
   final DestinyShowResultActivity activity;

   PushDownFinishListener(DestinyShowResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
      // Called right after finish, so the exit uses these two animations.
      this.activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
   }
}
