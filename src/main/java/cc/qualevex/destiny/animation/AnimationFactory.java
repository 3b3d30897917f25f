/*
 * Builds a 350 ms slide that moves a view up by half its parent's height, speeding up and then
 * slowing down.
 */
package cc.qualevex.destiny.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	public static Animation createTranslateAnimation() {
		final float fromYDelta = 0;
		// In an 800 px tall parent, -0.5 ends the view 400 px above its start.
		final float toYDelta = -0.5f;
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, fromYDelta,
				Animation.RELATIVE_TO_PARENT, toYDelta);
		a.setDuration(350);
		a.setInterpolator(new AccelerateDecelerateInterpolator());
		return a;
	}


}
