package cc.qualevex.destiny.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public abstract class FrameAnimationDrawable extends AnimationDrawable {
    Handler handler;

	  /**
	   * 复制给定 AnimationDrawable 的所有帧
	   * */
	  public FrameAnimationDrawable(AnimationDrawable drawable){
				int i = 0;
				while (i < drawable.getNumberOfFrames()) {
					this.addFrame(drawable.getFrame(i), drawable.getDuration(i));
					i++;
				}
	  }
	  
	  public FrameAnimationDrawable(){
	  }

	  @Override
	  public void start() {
	   super.start();
	   // The Handler binds to the calling thread's Looper, so start() must run on a Looper thread.
	   // Each call posts its own callback.
	   handler = new Handler();
	   
	   // 所有帧播放完后回调 onFrameEnd
	   handler.postDelayed(new FrameAnimationTask(this), getTotalDuration());
	  }

	  /**
	   * Returns the total animation duration of all the frames.
	   */
	  public long getTotalDuration() {
	   // For example, frames of 100, 100 and 200 ms give 400.
	   int iDuration = 0;
	   for (int i = 0; i < getNumberOfFrames(); i++) {
	    iDuration += getDuration(i);
	   }
	   return iDuration;
	  }

	  /**
	   * Gives application code the hook to do something
	   * as the last animation frame completes.
	   */
	  public abstract void onFrameEnd();
}
