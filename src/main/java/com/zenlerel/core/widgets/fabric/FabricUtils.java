/*
 * Runs a 300 ms animation on a view's scaleX and scaleY together: from 1 up to the given ratio
 * when focus is gained, and from the ratio back to 1 when it is lost.
 */
package com.zenlerel.core.widgets.fabric;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FabricUtils {
    public static final boolean isDebugFabric = false;

    /**
     * Each branch starts from a fixed value, not the view's current scale; with ratio 1.1, gaining
     * focus runs 1 to 1.1 and losing runs 1.1 to 1.
     */
    public static void scaleXY(boolean hasFocus, View view, float ratio, Animator.AnimatorListener listener, boolean isBringToFront) {
        if (hasFocus) {
            if (isBringToFront) {
                // Raising the view happens only on gaining focus, so the enlarged view draws over
                // its siblings.
                view.bringToFront();
            }
            ObjectAnimator sy1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, ratio);
            ObjectAnimator sx1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, ratio);
            sy1.setDuration(300);
            sx1.setDuration(300);
            // The listener goes only on the scaleY animator; both animators share a duration and
            // start together, so its callbacks cover the pair.
            if(listener!=null){
            	sy1.addListener(listener);
            }
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(sy1, sx1);
            animatorSet1.start();
        } else {
            ObjectAnimator sy1 = ObjectAnimator.ofFloat(view, "scaleY", ratio, 1f);
            ObjectAnimator sx1 = ObjectAnimator.ofFloat(view, "scaleX", ratio, 1f);
            sy1.setDuration(300);
            sx1.setDuration(300);
            if(listener!=null){
            	sy1.addListener(listener);
            }
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(sy1, sx1);
            animatorSet1.start();
        }
    }
}
