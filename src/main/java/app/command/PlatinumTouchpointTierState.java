/*
 * Value object holding a PlanTier with two flags, known and isGuest; two states are equal only
 * when the tier is the same reference and both flags match.
 */
package app.command;

import app.blackfriday.PlanTier;

public final class PlatinumTouchpointTierState {
    public final PlanTier tier;
    public final boolean known;
    public final boolean isGuest;

    public PlatinumTouchpointTierState(PlanTier tierEnum, boolean _known, boolean _isGuest) {
        tier = tierEnum;
        known = _known;
        isGuest = _isGuest;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof PlatinumTouchpointTierState
                && tier == ((PlatinumTouchpointTierState) other).tier
                && known == ((PlatinumTouchpointTierState) other).known
                && isGuest == ((PlatinumTouchpointTierState) other).isGuest;
    }

    @Override
    public final int hashCode() {
        // Chain over tier, known and isGuest in that order; with known true and isGuest false the
        // result is (tier.hashCode()*31 + 1231)*31 + 1237. A null tier throws here.
        int r = tier.hashCode();
        r = 31 * r + Boolean.hashCode(known);
        r = 31 * r + Boolean.hashCode(isGuest);
        return r;
    }

    @Override
    public final String toString() {
        return "PlatinumTouchpointTierState(tier=" + this.tier + ", known=" + this.known + ", isGuest=" + this.isGuest + ")";
    }
}
