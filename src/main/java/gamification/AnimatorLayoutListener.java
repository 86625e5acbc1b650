package gamification;

import android.view.View;

import app.gamification3.PendingEvent2;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView;

/**
 * TreeLayoutListenerWithData's wait for a tree view that is not laid out yet: on the next layout
 * change it removes itself and posts the CelebrationAnimator for the same request, event and plan.
 * The animator itself skips a superseded animation turn.
 */
public final class AnimatorLayoutListener implements View.OnLayoutChangeListener {
    public final int requestId;
    public final LottieAnimationView lottieView;
    public final GamificationCelebrationActivity activity;
    public final GamificationTreeView treeView;
    public final PendingEvent2 event;
    public final StageUpPlan plan;

    public AnimatorLayoutListener(int requestId, LottieAnimationView lottieAnimationView, GamificationCelebrationActivity gamificationCelebrationActivity, GamificationTreeView gamificationTreeView, PendingEvent2 pendingEvent2, StageUpPlan stageUpPlan) {
        this.requestId = requestId;
        this.lottieView = lottieAnimationView;
        this.activity = gamificationCelebrationActivity;
        this.treeView = gamificationTreeView;
        this.event = pendingEvent2;
        this.plan = stageUpPlan;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        this.treeView.post(new CelebrationAnimator(this.requestId, this.lottieView, this.activity, this.treeView, this.event, this.plan));
    }
}
