/*
 * Navigation target that holds only a DetailTab, so equals compares the tab alone.
 */
package app.ai;

import app.pronunciation.DetailTab;
import app.blackfriday.PlanTier;

/**
 * Chi tiết câu nói; tier giả luôn là PREMIUM.
 */
public final class SentenceDetail implements FlowState {

    public final DetailTab tab;

    public SentenceDetail(DetailTab detailTab) {
        this.tab = detailTab;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof SentenceDetail))
            return false;

        SentenceDetail other = (SentenceDetail) obj;
        return this.tab == other.tab;
    }

    public final int hashCode() {
        // The hash of PlanTier.PREMIUM is combined as if it were a stored tier, then tab's hash is
        // added; tab must be non-null.
        int i = (PlanTier.PREMIUM.hashCode() * 31);

        return tab.hashCode() + i;
    }

    public final String toString() {
        return "SentenceDetail(fakeTier=" + PlanTier.PREMIUM + ", tab=" + tab + ")";
    }
}
