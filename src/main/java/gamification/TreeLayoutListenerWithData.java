/*
 * Tree load callback that also carries the pending event and the stage-up plan. It checks the
 * activity's animation counter rather than its transition count. It then hands all six values
 * either to a posted CelebrationAnimator or to an AnimatorLayoutListener that waits for layout.
 */
package gamification;

import app.gamification3.PendingEvent2;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

public final class TreeLayoutListenerWithData implements LottieOnCompositionLoadedListener {
    public final int requestId;
    public final GamificationCelebrationActivity activity;
    public final GamificationTreeView treeView;
    public final LottieAnimationView lottieView;
    public final PendingEvent2 event;
    public final StageUpPlan plan;

    public TreeLayoutListenerWithData(int requestId, LottieAnimationView lottieAnimationView, GamificationCelebrationActivity gamificationCelebrationActivity, GamificationTreeView gamificationTreeView, PendingEvent2 pendingEvent2, StageUpPlan stageUpPlan) {
        this.requestId = requestId;
        this.activity = gamificationCelebrationActivity;
        this.treeView = gamificationTreeView;
        this.lottieView = lottieAnimationView;
        this.event = pendingEvent2;
        this.plan = stageUpPlan;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        // If this listener was built with requestId 3 and the animation counter now reads 4, the
        // load result is dropped.
        GamificationCelebrationActivity gamificationCelebrationActivity = this.activity;
        // Ignore callbacks from a superseded animation
        if (this.requestId != gamificationCelebrationActivity.getAnimationCounter()) {
            return;
        }
        GamificationTreeView gamificationTreeView = this.treeView;
        LottieAnimationView lottieAnimationView = this.lottieView;
        PendingEvent2 pendingEvent2 = this.event;
        StageUpPlan stageUpPlan = this.plan;
        // A view that is laid out with no layout pending has final sizes, so the animator can run
        // as a posted message. Otherwise it waits until layout runs.
        if (gamificationTreeView.isLaidOut() && !gamificationTreeView.isLayoutRequested()) {
            gamificationTreeView.post(new CelebrationAnimator(this.requestId, lottieAnimationView, gamificationCelebrationActivity, gamificationTreeView, pendingEvent2, stageUpPlan));
        } else {
            // event and plan pass through unchanged; this class only decides when they are used.
            gamificationTreeView.addOnLayoutChangeListener(new AnimatorLayoutListener(this.requestId, lottieAnimationView, gamificationCelebrationActivity, gamificationTreeView, pendingEvent2, stageUpPlan));
        }
    }
}
