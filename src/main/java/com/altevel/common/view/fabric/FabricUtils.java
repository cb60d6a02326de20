/*
 * Animates a view's scaleX and scaleY together over 300 ms, from 1 up to ratio when focus is
 * gained and from ratio back to 1 when it is lost. With ratio 1.1, a 200 px wide view grows to 220
 * px on screen.
 */
package com.altevel.common.view.fabric;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FabricUtils {
	public static final boolean isDebugFabric = false;

	public static void scaleXY(boolean gainFocus, View v, final float ratio, Animator.AnimatorListener l, boolean bringToFront) {
		if (gainFocus) {
			// Raising the view to the front happens only on gain, so the enlarged view draws over
			// its siblings.
			if (bringToFront) {
				v.bringToFront();
			}

			ObjectAnimator animScaleUpY = ObjectAnimator.ofFloat(v, "scaleY", 1f, ratio);
			ObjectAnimator animScaleUpX = ObjectAnimator.ofFloat(v, "scaleX", 1f, ratio);
			animScaleUpY.setDuration(300);
			animScaleUpX.setDuration(300);
			// The listener is attached to the Y animator alone, so it gets one set of callbacks.
			// Both animators share the same duration, so Y ending marks the end of the whole
			// scale.
			if (l != null) {
				animScaleUpY.addListener(l);
			}
			AnimatorSet set = new AnimatorSet();
			set.playTogether(animScaleUpY, animScaleUpX);
			set.start();
		} else {
			ObjectAnimator animScaleDownY = ObjectAnimator.ofFloat(v, "scaleY", ratio, 1f);
			ObjectAnimator animScaleDownX = ObjectAnimator.ofFloat(v, "scaleX", ratio, 1f);
			animScaleDownY.setDuration(300);
			animScaleDownX.setDuration(300);
			if (l != null) {
				animScaleDownY.addListener(l);
			}
			AnimatorSet set = new AnimatorSet();
			set.playTogether(animScaleDownY, animScaleDownX);
			set.start();
		}
	}
}
