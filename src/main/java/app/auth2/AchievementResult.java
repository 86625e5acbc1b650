/*
 * Pairs an Achievement with a flag saying whether it should be earned, as an immutable value
 * compared and hashed on both fields.
 */
package app.auth2;

import app.support.Achievement;

public final class AchievementResult {
    public final Achievement achievement;
    public final boolean shouldEarnAchievement;

    public AchievementResult(boolean shouldEarnAchievement, Achievement achievement) {
        this.shouldEarnAchievement = shouldEarnAchievement;
        this.achievement = achievement;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AchievementResult)) {
            return false;
        }
        AchievementResult achievementResult = (AchievementResult) obj;
        // Both the flag and the achievement must match; achievement is dereferenced, so it must
        // not be null here or in hashCode.
        if (this.shouldEarnAchievement == achievementResult.shouldEarnAchievement && this.achievement.equals(achievementResult.achievement)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The flag's hash times 31, plus the achievement's hash, in the same field order that
        // equals checks.
        return this.achievement.hashCode() + (Boolean.hashCode(this.shouldEarnAchievement) * 31);
    }

    public final String toString() {
        return "AchievementResult(shouldEarnAchievement=" + this.shouldEarnAchievement + ", achievement=" + this.achievement + ")";
    }
}
