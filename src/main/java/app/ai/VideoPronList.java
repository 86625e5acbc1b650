package app.ai;

import app.blackfriday.PlanTier;

/**
 * Màn demo danh sách bài luyện phát âm từ video.
 */
public final class VideoPronList implements FlowState {

    public final PlanTier fakeTier;
    public final boolean singleSentence;

    public VideoPronList(PlanTier fakeTier, boolean singleSentence) {
        this.fakeTier = fakeTier;
        this.singleSentence = singleSentence;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof VideoPronList))
            return false;

        VideoPronList other = (VideoPronList) obj;
        // The same tier with a different singleSentence flag is a different state.
        return this.fakeTier == other.fakeTier
            && this.singleSentence == other.singleSentence;
    }

    public final int hashCode() {
        // fakeTier must be non-null. The hash is fakeTier's hash times 31 plus the boolean's hash,
        // like in LanmelixChat.
        int i = fakeTier.hashCode() * 31;

        return Boolean.hashCode(this.singleSentence)
            + i;
    }

    public final String toString() {
        return "VideoPronList(fakeTier=" + fakeTier + ", singleSentence=" + singleSentence + ")";
    }
}
