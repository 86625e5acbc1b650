/*
 * Chains OldMainActivity's daily-mission Lottie views. With kind 0, the end of one animation
 * reveals and plays the gift animation; with any other kind, the start of an animation hides the
 * mission animation and refreshes the daily mission. Cancel and repeat events are ignored.
 */
package com.belmevex.heyjapan.activity;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final OldMainActivity activity;

    public LottieAnimatorListener(OldMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void onAnimatorHookA(Animator animator) { }
    private void onAnimatorHookB(Animator animator) { }
    private void onAnimatorHookC(Animator animator) { }
    private void onAnimatorHookD(Animator animator) { }
    private void onAnimatorHookE(Animator animator) { }
    private void onAnimatorHookF(Animator animator) { }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Visibility is set before playAnimation so the gift view is on screen as it
                // begins.
                activity.binding.lottieDailyMissionGift.setVisibility(View.VISIBLE);
                activity.binding.lottieDailyMissionGift.playAnimation();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Acts only while the mission view is VISIBLE, so a later start after it is GONE
                // does not call updateDailyMission(true) again.
                if (activity.binding.lottieDailyMission.getVisibility() == View.VISIBLE) {
                    activity.binding.lottieDailyMission.setVisibility(View.GONE);
                    activity.updateDailyMission(true);
                }
                break;
        }
    }
}
