/*
 * Moves every snow particle on each animator frame by the real time since the previous frame,
 * resets those that left the screen, then asks the view to redraw.
 */
package cc.qualevex.falv.view;

import com.nineoldandroids.animation.ValueAnimator;

class SnowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowView snowView;

    SnowUpdateListener(SnowView snowView) {
        this.snowView = snowView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        long curTime = System.currentTimeMillis();
        // Wall-clock time keeps motion independent of frame rate: 16 ms between frames gives 0.016
        // s, so a particle falling at 300 pixels per second moves 4.8 pixels.
        float secondsElapsed = (curTime - snowView.prevTime) / 1000.f;
        snowView.prevTime = curTime;

        for (int i = 0; i < snowView.snows.size(); i++) {
            SnowParticle particle = snowView.snows.get(i);
            particle.y += particle.fallSpeed * secondsElapsed;
            // A particle that is past the bottom or outside either side is reused rather than
            // removed, so the list never shrinks here.
            if (particle.y > snowView.screenHeight || particle.x < 0 || particle.x > snowView.screenWidth) {
                particle.reset();
            }

            particle.rotation += particle.spinSpeed * secondsElapsed;


        }

        snowView.invalidate();


    }

}
