/*
 * Runnable that calls the drawable's onFrameEnd; FrameAnimationDrawable.start posts it after the
 * total frame duration.
 */
package cc.qualevex.destiny.animation;

class FrameAnimationTask implements Runnable {
		final FrameAnimationDrawable run;
		FrameAnimationTask(FrameAnimationDrawable run) {
			this.run = run;
		}
		@Override
		public void run() {
			this.run.onFrameEnd();
		}
	}
