/*
 * Loads DestinyBeadRunActivity's bitmaps off the main thread and then starts its frame animation.
 */
package cc.qualevex.destiny;

import android.os.AsyncTask;
import android.view.View;

class BeadLoadTask extends AsyncTask<Void, Void, Void> {
   final DestinyBeadRunActivity activity;

   BeadLoadTask(DestinyBeadRunActivity activity) {
      this.activity = activity;
   }

   @Override
   protected Void doInBackground(Void... voids) {
      // This step runs on the AsyncTask worker thread, so loadBitmaps must not touch views.
      return loadBeads(voids);
   }

   @Override
   protected void onPostExecute(Void result) {
      // onPostExecute runs on the main thread, after loadBeads has returned.
      finishLoad(result);
   }

   protected Void loadBeads(Void... voids) {
      this.activity.loadBitmaps();
      return null;
   }

   /**
    * The wait layout and the fl_popup view are hidden before startFrameAnimation, so the animation
    * starts only once the bitmaps have loaded.
    */
   protected void finishLoad(Void result) {
      this.activity.loadWaitLayout.setVisibility(View.GONE);
      this.activity.findViewById(R.id.fl_popup).setVisibility(View.GONE);
      this.activity.startFrameAnimation();
      super.onPostExecute(result);
   }
}
