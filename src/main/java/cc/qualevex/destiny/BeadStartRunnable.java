package cc.qualevex.destiny;

/**
 * Copies updateMessage into phaseUnused, sends it as the handler message code, then sets mode to 1.
 */
class BeadStartRunnable implements Runnable {
   final DestinyBeadRunActivity activity;

   BeadStartRunnable(DestinyBeadRunActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.phaseUnused = this.activity.updateMessage;
      this.activity.handler.sendEmptyMessage(this.activity.phaseUnused);
      this.activity.mode = 1;
   }
}
