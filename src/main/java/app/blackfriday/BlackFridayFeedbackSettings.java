/*
 * Immutable pair of an effects flag and a volume percentage; equality, hash and text form all use
 * both fields, so two settings match only when both agree.
 */
package app.blackfriday;

public final class BlackFridayFeedbackSettings {
    public final boolean effectsOn;
    public final int volumePercent;

    public BlackFridayFeedbackSettings(boolean z, int i) {
        this.effectsOn = z;
        this.volumePercent = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlackFridayFeedbackSettings)) {
            return false;
        }
        BlackFridayFeedbackSettings blackFridayFeedbackSettings = (BlackFridayFeedbackSettings) other;
        return this.effectsOn == blackFridayFeedbackSettings.effectsOn && this.volumePercent == blackFridayFeedbackSettings.volumePercent;
    }

    @Override
    public final int hashCode() {
        // Combines effectsOn times 31 with volumePercent: true and 50 give 1231*31+50 = 38211.
        return Integer.hashCode(this.volumePercent) + (Boolean.hashCode(this.effectsOn) * 31);
    }

    @Override
    public final String toString() {
        return "BlackFridayFeedbackSettings(effectsOn=" + this.effectsOn + ", volumePercent=" + this.volumePercent + ")";
    }
}
