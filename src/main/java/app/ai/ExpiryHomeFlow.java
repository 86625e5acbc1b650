/*
 * Value object for a home-screen navigation target with a fake expiry offset in days and a fake
 * tier; the 12-month term is a constant, not a field.
 */
package app.ai;

import app.dispatch.HashUtils;
import app.blackfriday.PlanTier;

/**
 * Luồng HOME với ngày hết hạn giả; kỳ hạn cố định 12 tháng.
 */
public final class ExpiryHomeFlow implements FlowState {

    public final int offsetDays;
    public final PlanTier fakeTier;

    public ExpiryHomeFlow(int offsetDays, PlanTier fakeTier) {
        this.offsetDays = offsetDays;
        this.fakeTier = fakeTier;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ExpiryHomeFlow))
            return false;

        ExpiryHomeFlow other = (ExpiryHomeFlow) obj;

        return this.offsetDays == other.offsetDays
            && this.fakeTier == other.fakeTier;
    }

    public final int hashCode() {
        // fakeTier must be non-null; the constant 12 is folded into the hash with offsetDays,
        // while equals compares only offsetDays and fakeTier.
        return fakeTier.hashCode()
            + HashUtils.combine(12,
            Integer.hashCode(this.offsetDays) * 31, 31);
    }

    public final String toString() {
        return "ExpiryHomeFlow(offsetDays=" + offsetDays + ", termMonths=12, fakeTier=" + fakeTier + ")";
    }
}
