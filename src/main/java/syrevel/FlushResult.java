/*
 * Tallies four counts: applied, duplicate, rejected and kept. EMPTY holds all zeros, and equality,
 * hash and toString each cover all four counts.
 */
package syrevel;

import app.dispatch.HashUtils;
import app.ads3.ToStringHelper;

public final class FlushResult {
    public static final FlushResult EMPTY = new FlushResult(0, 0, 0, 0);
    public final int appliedCount;
    public final int duplicateCount;
    public final int keptCount;
    public final int rejectedCount;

    /**
     * Parameter order is applied, duplicate, rejected, kept, which differs from the field
     * declaration order. Swapping the last two arguments would silently mix up the counts.
     */
    public FlushResult(int i, int i2, int i3, int i4) {
        this.appliedCount = i;
        this.duplicateCount = i2;
        this.rejectedCount = i3;
        this.keptCount = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlushResult)) {
            return false;
        }
        FlushResult flushResult = (FlushResult) obj;
        return this.appliedCount == flushResult.appliedCount && this.duplicateCount == flushResult.duplicateCount && this.rejectedCount == flushResult.rejectedCount && this.keptCount == flushResult.keptCount;
    }

    @Override
    public final int hashCode() {
        // The hash follows constructor order: appliedCount seeds it, duplicateCount and
        // rejectedCount are mixed in with factor 31, and keptCount is added at the end.
        return Integer.hashCode(this.keptCount) + HashUtils.mixInt(this.rejectedCount, HashUtils.mixInt(this.duplicateCount, Integer.hashCode(this.appliedCount) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder o = ToStringHelper.builderOf("BelmeRiaFlushResult(appliedCount=", this.appliedCount, ", duplicateCount=", ", rejectedCount=", this.duplicateCount);
        return o.append(this.rejectedCount).append(", keptCount=").append(this.keptCount).append(")").toString();
    }
}
