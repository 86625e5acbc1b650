/*
 * Lottie load callback for a tree transition. Once the composition loads, it drops requests that
 * are no longer current. It then runs the follow-up action, posted right away if the tree view is
 * already laid out, or after the view's next layout otherwise.
 */
package gamification;

import com.airbnb.lottie.LottieAnimationView;
import app.ui2.ViewActionRunnable;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

public final class TreeLayoutListener implements LottieOnCompositionLoadedListener {
    public final int requestId;
    public final GamificationCelebrationActivity activity;
    public final GamificationTreeView treeView;
    public final LottieAnimationView lottieView;

    public TreeLayoutListener(int requestId, LottieAnimationView lottieAnimationView, GamificationCelebrationActivity gamificationCelebrationActivity, GamificationTreeView gamificationTreeView) {
        this.requestId = requestId;
        this.activity = gamificationCelebrationActivity;
        this.treeView = gamificationTreeView;
        this.lottieView = lottieAnimationView;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        GamificationCelebrationActivity gamificationCelebrationActivity = this.activity;
        // Ignore callbacks from a superseded transition
        if (this.requestId != gamificationCelebrationActivity.getTransitionCount()) {
            return;
        }
        GamificationTreeView gamificationTreeView = this.treeView;
        LottieAnimationView lottieAnimationView = this.lottieView;
        // A view that is laid out with no layout request pending already has its final size and
        // position, so posting is enough. Otherwise, waiting for a layout change avoids reading
        // bounds that are about to change.
        if (gamificationTreeView.isLaidOut() && !gamificationTreeView.isLayoutRequested()) {
            // Both follow-ups receive the same requestId, activity and animation view, so they
            // stay tied to this transition.
            gamificationTreeView.post(new ViewActionRunnable(this.requestId, gamificationCelebrationActivity, lottieAnimationView));
        } else {
            gamificationTreeView.addOnLayoutChangeListener(new ActivityActionListener(this.requestId, lottieAnimationView, gamificationCelebrationActivity, gamificationTreeView));
        }
    }
}
