/*
 * Navigation target for the chat demo, carrying a fake tier and a clearRecords flag; equality and
 * hashing both use the two fields.
 */
package app.ai;

import app.blackfriday.PlanTier;

/**
 * Màn demo chat Lanmelix.
 */
public final class LanmelixChat implements FlowState {

    public final PlanTier fakeTier;
    public final boolean clearRecords;

    public LanmelixChat(PlanTier fakeTier, boolean clearRecords) {
        this.fakeTier = fakeTier;
        this.clearRecords = clearRecords;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof LanmelixChat))
            return false;

        LanmelixChat other = (LanmelixChat) obj;
        return this.fakeTier == other.fakeTier
            && this.clearRecords == other.clearRecords;
    }

    public final int hashCode() {
        // fakeTier must be non-null; for example, a tier hash of 2 with clearRecords true gives 2
        // * 31 + 1231 = 1293.
        int i = fakeTier.hashCode() * 31;

        return Boolean.hashCode(this.clearRecords) + i;
    }

    public final String toString() {
        return "LanmelixChat(fakeTier=" + fakeTier + ", clearRecords=" + this.clearRecords + ")";
    }
}
