package app.ui.motion;

import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;


import com.belmevex.heyjapan.fragment.home.MainHomeFragment;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;


/**
 * One listener class serves several targets, chosen by kind. target must match what that kind
 * casts it to, or a ClassCastException follows.
 */
public final class LayoutDispatchListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutDispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;
        int i = 0;
        switch (kind) {
            // kind 0 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind 1 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind 2 moved to app.ui.motion.LayoutDispatchUncreatedKinds (its only creator is app.conversation.ResultAnimationExamStep, which nothing creates).
            case 3:
                TutorialShowCaseView showCaseView = (TutorialShowCaseView) target;
                showCaseView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The diagonal is the end radius. For example, a 300 by 400 view gives 500, enough
                // to cover the view from any centre inside it.
                int radius = (int) Math.hypot(showCaseView.getWidth(), showCaseView.getHeight());
                View anchorView = showCaseView.anchorView;
                // The reveal starts at half the anchor's width, or at a point when there is no
                // anchor.
                Animator reveal = ViewAnimationUtils.createCircularReveal(showCaseView, showCaseView.centerX, showCaseView.centerY, anchorView != null ? anchorView.getWidth() / 2 : 0, radius);
                reveal.setDuration(showCaseView.revealDuration);
                reveal.setInterpolator(AnimationUtils.loadInterpolator(showCaseView.getContext(), android.R.interpolator.accelerate_cubic));
                reveal.start();
                return;
            // kind 4 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind 5 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind 6 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            case 7:
                MainHomeFragment mainHomeFragment = (MainHomeFragment) target;
                mainHomeFragment.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = mainHomeFragment.contentView.getWidth();
                if (width > 0) {
                    // The 32dp is subtracted only when a context exists. Without one the full
                    // width is passed on.
                    mainHomeFragment.setContentWidth(width - (mainHomeFragment.getContext() != null ? (int) HeyJapanHelper.dpToPx(mainHomeFragment.getContext(), 32.0f) : 0));
                    return;
                }
                return;
            // kind 8 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind 9 moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
            // kind default moved to app.ui.motion.LayoutDispatchUncreatedKinds (nothing creates it).
        }
    }
}
