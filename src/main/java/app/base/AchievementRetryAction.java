package app.base;

import app.lesson.question.AchievementFragment;
import kotlin.Unit;

/**
 * Moved from ThrowingAction's default kind (created with 4): after the test-out-complete
 * interstitial, reloads the AchievementFragment's stats view model or tells the host it is ready.
 * Only alphabet.home.AchievementPaywallCollector creates ThrowingAction with 4, and this stays left out: the
 * stats view model (PremiumPaywallViewModel) has no reload. The lines are as they stood there.
 */
final class AchievementRetryAction {

    final Object target;

    final boolean flag;

    AchievementRetryAction(boolean flag, Object target) {
        this.flag = flag;
        this.target = target;
    }

    Object invoke() {
                AchievementFragment achievementFragment = (AchievementFragment) target;
                if (this.flag) {
                    achievementFragment.getStatsViewModel().reload();
                } else {
                    achievementFragment.notifyHostReady();
                }
                return Unit.INSTANCE;
    }
}
