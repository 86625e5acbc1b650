package com.belmevex.heyjapan.utils.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;

/**
 * The press feedback of the older screens: a short scale pulse (or a shake for a rejected field)
 * that runs the tap's action when it ends. Written from its callers.
 */
public class AnimationHelper {
    /** Scale reached in the middle of a press pulse when the caller gives none. */
    private static final float PRESS_SCALE = 0.94f;
    private static final long PRESS_DURATION_MS = 200L;

    public static void ScaleAnimation(View view, VoidCallback callback) {
        ScaleAnimation(view, callback, PRESS_SCALE);
    }

    /** Shrinks the view to scale and back, then runs callback (which may be null). */
    public static void ScaleAnimation(View view, VoidCallback callback, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_DURATION_MS)
                .setInterpolator(new CycleInterpolator())
                .withEndAction(() -> {
                    if (callback != null) callback.execute();
                })
                .start();
    }

    /** The press pulse for an action that takes a value: passes value to callback at the end. */
    public static void ScaleAnimation(View view, StringCallback callback, String value) {
        ScaleAnimation(view, () -> {
            if (callback != null) callback.execute(value);
        }, PRESS_SCALE);
    }

    /** Shakes the view (an input the user must correct), then runs callback. */
    public static void ShakeAnimation(Context context, View view, VoidCallback callback) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.execute();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(shake);
    }

    /** Goes out to the target value and back within one run: 0 at both ends, 1 in the middle. */
    public static class CycleInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    }
}
