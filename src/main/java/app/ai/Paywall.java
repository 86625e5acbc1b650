/*
 * Navigation target for the paywall, holding the requested FrameTier, a fake PlanTier and an
 * optional debug tab.
 */
package app.ai;

import billing.FrameTier;
import app.blackfriday.PlanTier;

/**
 * Paywall.
 *
 * <p>{@code debugTab} có thể null.
 */
public final class Paywall implements FlowState {

    public final FrameTier requested;
    public final PlanTier fakeTier;
    public final FrameTier debugTab;

    public Paywall(FrameTier requested, PlanTier fakeTier, FrameTier debugTab) {
        this.requested = requested;
        this.fakeTier = fakeTier;
        this.debugTab = debugTab;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof Paywall))
            return false;

        Paywall other = (Paywall) obj;

        // Fields are compared with ==, so each must be the same instance; two null debug tabs
        // count as equal.
        return this.requested == other.requested
            && this.fakeTier == other.fakeTier
            && this.debugTab == other.debugTab;
    }

    public final int hashCode() {
        // requested and fakeTier must be non-null here, and a null debugTab adds 0. Example:
        // hashes 1, 2 and 3 give (2 + 1 * 31) * 31 + 3 = 1026.
        int i = (fakeTier.hashCode() + (requested.hashCode() * 31)) * 31;
        FrameTier debugTabLocal = this.debugTab;

        return i + (debugTabLocal == null ? 0 : debugTabLocal.hashCode());
    }

    public final String toString() {
        return "Paywall(requested=" + requested + ", fakeTier=" + fakeTier + ", debugTab=" + debugTab + ")";
    }
}
