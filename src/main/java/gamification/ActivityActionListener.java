package gamification;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import app.ui2.ViewActionRunnable;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView;

/**
 * TreeLayoutListener's wait for a tree view that is not laid out yet: on the next layout change it
 * removes itself and posts the same tree action TreeLayoutListener posts for a laid-out view. The
 * action itself skips a superseded transition request.
 */
public final class ActivityActionListener implements View.OnLayoutChangeListener {
    public final int requestId;
    public final LottieAnimationView lottieView;
    public final GamificationCelebrationActivity activity;
    public final GamificationTreeView treeView;

    public ActivityActionListener(int requestId, LottieAnimationView lottieAnimationView, GamificationCelebrationActivity gamificationCelebrationActivity, GamificationTreeView gamificationTreeView) {
        this.requestId = requestId;
        this.lottieView = lottieAnimationView;
        this.activity = gamificationCelebrationActivity;
        this.treeView = gamificationTreeView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        this.treeView.post(new ViewActionRunnable(this.requestId, this.activity, this.lottieView));
    }
}
