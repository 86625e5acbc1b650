/*
 * Lottie failure listener: id 0 handles a failed bloom animation, and any other id handles a
 * failed stage-up animation. Both paths log the Throwable through LogUtil, set a flag on the
 * activity and then reset or hide the failed view. The stage-up path then still plays the
 * celebration for the selected item, so the screen carries on without that animation.
 */
package gamification;

import app.gamification3.PendingEvent2;
import audio.LogUtil;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;
import com.airbnb.lottie.LottieListener;

/** Handles failures of the bloom and stage-up animations. */
public final class CelebrationResultCallback implements LottieListener<Throwable> {
    public final int id;
    public final GamificationCelebrationActivity activity;

    public CelebrationResultCallback(GamificationCelebrationActivity gamificationCelebrationActivity, int id) {
        this.id = id;
        this.activity = gamificationCelebrationActivity;
    }

    @Override
    public final void onResult(Throwable obj) {
        int i = this.id;
        GamificationCelebrationActivity gamificationCelebrationActivity = this.activity;
        Throwable error = obj;
        switch (i) {
            case 0:
                onBloomFailed(gamificationCelebrationActivity, error);
                return;
            default:
                onStageUpFailed(gamificationCelebrationActivity, error);
                return;
        }
    }

    private void onBloomFailed(GamificationCelebrationActivity gamificationCelebrationActivity, Throwable error) {
        LogUtil.log(6, "GamificationCelebration: hoa nở không phát được — " + error, null);
        // The skip flag is set before resetCelebrationView(null) runs, so the reset already sees
        // it.
        gamificationCelebrationActivity.setSkipTreeIntro(true);
        gamificationCelebrationActivity.resetCelebrationView(null);
    }

    private void onStageUpFailed(GamificationCelebrationActivity gamificationCelebrationActivity, Throwable error) {
        LogUtil.log(6, "GamificationCelebration: animation lên bậc không phát được — " + error, null);
        // Reduce-motion is switched on and the stage-up view is hidden before the celebration is
        // replayed below, so playCelebration runs with the flag already set.
        gamificationCelebrationActivity.setReduceMotion(true);
        gamificationCelebrationActivity.hideStageUpAnimation();
        // The selected item must be a PendingEvent2 or null; a pending stage is still celebrated
        // after the animation fails, and null shows nothing.
        PendingEvent2 pendingEvent2 = gamificationCelebrationActivity.getViewModel().getSelectedItemLive().getValue();
        if (pendingEvent2 != null) {
            gamificationCelebrationActivity.playCelebration(pendingEvent2);
        }
    }
}
