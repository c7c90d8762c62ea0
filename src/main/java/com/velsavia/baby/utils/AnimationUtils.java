/*
 * Animates the window's alpha over 300 ms, writing each frame's value back into the window
 * attributes.
 */
package com.velsavia.baby.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

public class AnimationUtils {

    /** Fades the activity window's alpha from one value to another (dimming behind pop-ups). */
    public static void windowFadeAnimation(float from, float to, final Activity activity) {
        // For example 1.0 to 0.5 fades the window to half opacity, and 0.5 to 1.0 restores it.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The attributes are read and set again on every frame, because changes to the
                // returned params only take effect through setAttributes.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }
}
