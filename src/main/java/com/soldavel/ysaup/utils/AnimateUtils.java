package com.soldavel.ysaup.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * Scale-in and scale-out animations about the view's centre.
 */
public class AnimateUtils {

    /**
     * Scales the view from 0 to 1. When isVisibleAtStart is set the view is made VISIBLE first.
     */
    public static void ScaleInAnimation(View view, int startOffset, int duration, Interpolator interpolator, boolean isVisibleAtStart) {
        if (isVisibleAtStart) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(scale(0f, 1f, startOffset, duration, interpolator));
    }

    /**
     * Scales the view from 1 to 0. When isInvisibleAtEnd is set the view is made INVISIBLE once
     * the animation ends.
     */
    public static void ScaleOutAnimation(final View view, int startOffset, int duration, Interpolator interpolator, final boolean isInvisibleAtEnd) {
        ScaleAnimation animation = scale(1f, 0f, startOffset, duration, interpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isInvisibleAtEnd) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private static ScaleAnimation scale(float from, float to, int startOffset, int duration, Interpolator interpolator) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
