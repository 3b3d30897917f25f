/*
 * Builds ready-to-run TranslateAnimation objects that slide views in and out. Each method creates
 * a fresh instance, so callers can start several at once without sharing state. Every animation
 * runs for 350 ms. The eight edge slides move by whole fractions of the parent's size on an
 * accelerating curve. The last three use an accelerate-decelerate curve for partial moves, and two
 * of them measure against the view's own size.
 */
package cc.qualevex.calendar.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animation factory.
 */
public class AnimationFactory {

    /**
     * The four TranslateAnimation pairs are fromX, toX, fromY, toY. Here X goes from 1.0 to 0.0 of
     * the parent width, so the view starts one full parent width to the right and ends at its
     * laid-out position.
     */
    public static Animation createSlideInFromRight() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // AccelerateInterpolator starts slow and is fastest at the end. The 350 ms duration and
        // this curve are repeated in each edge slide, so a timing change must be made in every
        // method.
        slideIn.setDuration(350);
        slideIn.setInterpolator(new AccelerateInterpolator());

        return slideIn;
    }

    /**
     * Moves from the laid-out position to one parent width left. Since fillAfter is not set, the
     * view is drawn back in place when the animation ends unless the caller hides or moves it.
     */
    public static Animation createSlideOutToLeft() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(350);
        slideOut.setInterpolator(new AccelerateInterpolator());

        return slideOut;
    }

    public static Animation createSlideInFromLeft() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(350);
        slideIn.setInterpolator(new AccelerateInterpolator());

        return slideIn;
    }

    public static Animation createSlideOutToRight() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(350);
        slideOut.setInterpolator(new AccelerateInterpolator());

        return slideOut;
    }

    /**
     * Y starts at -1.0, one parent height above, and ends at 0.
     */
    public static Animation createSlideInFromTop() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(350);
        slideIn.setInterpolator(new AccelerateInterpolator());

        return slideIn;
    }

    public static Animation createSlideOutToBottom() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        slideOut.setDuration(350);
        slideOut.setInterpolator(new AccelerateInterpolator());

        return slideOut;
    }

    public static Animation createSlideInFromBottom() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(350);
        slideIn.setInterpolator(new AccelerateInterpolator());

        return slideIn;
    }

    public static Animation createSlideOutToTop() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        slideOut.setDuration(350);
        slideOut.setInterpolator(new AccelerateInterpolator());

        return slideOut;
    }

    /**
     * Only toY changes: the view moves down by half the parent height and eases in and out instead
     * of accelerating to the end.
     */
    public static Animation createSlideDownHalf() {
        Animation slideDownHalf = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        slideDownHalf.setDuration(350);
        slideDownHalf.setInterpolator(new AccelerateDecelerateInterpolator());

        return slideDownHalf;
    }

    /**
     * RELATIVE_TO_SELF measures against the animated view, so -0.9 lifts it by 90 percent of its
     * own height (90 px for a 100 px view), whatever the parent's size.
     */
    public static Animation createSlideUpRelative() {
        Animation slideUpRel = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.9f);
        slideUpRel.setDuration(350);
        slideUpRel.setInterpolator(new AccelerateDecelerateInterpolator());

        return slideUpRel;
    }

    /**
     * Starts one of its own widths to the left and eases into place. For a view narrower than its
     * parent this is a shorter travel than createSlideInFromLeft.
     */
    public static Animation createSlideInFromLeftRelative() {
        Animation slideLeftRel = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideLeftRel.setDuration(350);
        slideLeftRel.setInterpolator(new AccelerateDecelerateInterpolator());

        return slideLeftRel;
    }

}
