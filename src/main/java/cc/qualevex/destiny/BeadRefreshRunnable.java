/*
 * Runnable that calls finishRoll on the given DestinyBeadRunActivity whenever it is run.
 */
package cc.qualevex.destiny;

class BeadRefreshRunnable implements Runnable {
   final DestinyBeadRunActivity activity;

   BeadRefreshRunnable(DestinyBeadRunActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.finishRoll();
   }
}
