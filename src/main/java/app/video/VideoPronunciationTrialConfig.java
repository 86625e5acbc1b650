/*
 * Holds a video count, a sentence count and a PlanTier as an immutable value. Equality, hashing
 * and toString all use the three fields in declaration order.
 */
package app.video;

/**
 * Trial configuration for video pronunciation.
 */
public final class VideoPronunciationTrialConfig {
    public final int videoCount;
    public final int sentenceCount;
    public final PlanTier hideFor;

    public VideoPronunciationTrialConfig(int videoCount, int sentenceCount, PlanTier hideFor) {
        this.videoCount = videoCount;
        this.sentenceCount = sentenceCount;
        this.hideFor = hideFor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPronunciationTrialConfig)) {
            return false;
        }
        VideoPronunciationTrialConfig that = (VideoPronunciationTrialConfig) other;
        if (this.videoCount != that.videoCount) {
            return false;
        }
        if (this.sentenceCount != that.sentenceCount) {
            return false;
        }
        // hideFor is compared by identity (==), not by equals.
        return this.hideFor == that.hideFor;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so videoCount 2 and sentenceCount 3 give 31*2+3
        // = 65 before hideFor is added in as 31*65 + hideFor.hashCode().
        int result = Integer.hashCode(videoCount);
        result = 31 * result + Integer.hashCode(sentenceCount);
        // hideFor must be non-null, because its hashCode is called directly.
        result = 31 * result + hideFor.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VideoPronunciationTrialConfig("
                + "videoCount=" + videoCount
                + ", sentenceCount=" + sentenceCount
                + ", hideFor=" + hideFor
                + ")";
    }
}
