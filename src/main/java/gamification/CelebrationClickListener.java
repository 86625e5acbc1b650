/*
 * Click handler whose id picks one of four actions on a celebration screen. Ids 0 and 2 advance
 * the screen's view model. Id 1 may first raise the static ContentMappers.flagReady flag and then
 * advances. Any other id clears that flag and closes the activity, so one class serves several
 * buttons, each built with its own id.
 */
package gamification;

import android.view.View;

import app.events.persistence.ContentMappers;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;

public final class CelebrationClickListener implements View.OnClickListener {
    public final int id;
    public final GamificationCelebrationActivity activity;

    public CelebrationClickListener(GamificationCelebrationActivity gamificationCelebrationActivity, int id) {
        this.id = id;
        this.activity = gamificationCelebrationActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        GamificationCelebrationActivity gamificationCelebrationActivity = this.activity;
        switch (i) {
            case 0:
                handleCloseClick(gamificationCelebrationActivity);
                return;
            case 1:
                handleFlaggedCloseClick(gamificationCelebrationActivity);
                return;
            case 2:
                handleSecondCloseClick(gamificationCelebrationActivity);
                return;
            default:
                handleFinishClick(gamificationCelebrationActivity);
                return;
        }
    }

    private void handleCloseClick(GamificationCelebrationActivity gamificationCelebrationActivity) {
        gamificationCelebrationActivity.getViewModel().advance();
    }

    private void handleFlaggedCloseClick(GamificationCelebrationActivity gamificationCelebrationActivity) {
        // The result of getHeaderColorRes is cast to Boolean. flagReady is set only when that
        // result is false, and advance runs either way.
        if (!((Boolean) gamificationCelebrationActivity.getHeaderColorRes()).booleanValue()) {
            ContentMappers.flagReady = true;
        }
        gamificationCelebrationActivity.getViewModel().advance();
    }

    private void handleSecondCloseClick(GamificationCelebrationActivity gamificationCelebrationActivity) {
        gamificationCelebrationActivity.getViewModel().advance();
    }

    private void handleFinishClick(GamificationCelebrationActivity gamificationCelebrationActivity) {
        // Reset here, so closing the screen always leaves the static flag false, whatever id 1 set
        // earlier.
        ContentMappers.flagReady = false;
        gamificationCelebrationActivity.finish();
    }
}
