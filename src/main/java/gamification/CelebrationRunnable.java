/*
 * Runnable bound to a celebration activity. Id 0 clears the reward flag and refreshes the share
 * state from the streak on screen. Any other id asks the activity to show its share sheet if it is
 * ready.
 */
package gamification;

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;

public final class CelebrationRunnable implements Runnable {
    public final int id;
    public final GamificationCelebrationActivity activity;

    public CelebrationRunnable(GamificationCelebrationActivity gamificationCelebrationActivity, int id) {
        this.id = id;
        this.activity = gamificationCelebrationActivity;
    }

    @Override
    public final void run() {
        int i = this.id;
        GamificationCelebrationActivity gamificationCelebrationActivity = this.activity;
        switch (i) {
            case 0:
                refreshShareState(gamificationCelebrationActivity);
                return;
            default:
                showShareSheet(gamificationCelebrationActivity);
                return;
        }
    }

    private void refreshShareState(GamificationCelebrationActivity gamificationCelebrationActivity) {
        // A posted runnable can fire after the activity has begun closing, and returning here
        // leaves the state of a closing activity unchanged.
        if (gamificationCelebrationActivity.isFinishing() || gamificationCelebrationActivity.isDestroyed()) {
            return;
        }
        gamificationCelebrationActivity.setRewardReceived(false);
        // With no displayed streak (null), the share state is left as it was after the reward flag
        // is cleared. Otherwise its int value, for example 7, is passed to updateShareState.
        Number displayedStreak = gamificationCelebrationActivity.getDisplayedStreak();
        if (displayedStreak != null) {
            gamificationCelebrationActivity.updateShareState(displayedStreak.intValue());
        }
    }

    private void showShareSheet(GamificationCelebrationActivity gamificationCelebrationActivity) {
        gamificationCelebrationActivity.showShareSheetIfReady();
    }
}
