/*
 * Value object implementing FlowState that wraps one PlanTier, with equals, hashCode and toString
 * all based on that tier.
 */
package app.ai;

import app.blackfriday.PlanTier;

public final class AiHub implements FlowState {
    public final PlanTier fakeTier;

    public AiHub(PlanTier fakeTier) {
        this.fakeTier = fakeTier;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiHub)) {
            return false;
        }
        AiHub other = (AiHub) o;
        return fakeTier == other.fakeTier;
    }

    /**
     * Throws NullPointerException when fakeTier is null, although equals accepts a null tier.
     */
    @Override
    public final int hashCode() {
        return this.fakeTier.hashCode();
    }

    @Override
    public final String toString() {
        return "AiHub(fakeTier=" + fakeTier + ")";
    }
}
