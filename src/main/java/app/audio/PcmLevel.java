/*
 * Holds three int measures, peak, silentPercent and headSilentMs, as a value object with
 * field-by-field equality, a hash built from the same fields and a readable text form.
 */
package app.audio;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class PcmLevel {
    public final int peak;
    public final int silentPercent;
    public final int headSilentMs;

    public PcmLevel(int peak, int silentPercent, int headSilentMs) {
        this.peak = peak;
        this.silentPercent = silentPercent;
        this.headSilentMs = headSilentMs;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PcmLevel)) {
            return false;
        }
        PcmLevel pcmLevel = (PcmLevel) object;
        if (this.peak != pcmLevel.peak) {
            return false;
        }
        if (this.silentPercent != pcmLevel.silentPercent) {
            return false;
        }
        // Equal only when all three fields match, so callers can compare levels by value.
        return this.headSilentMs == pcmLevel.headSilentMs;
    }

    @Override
    public final int hashCode() {
        // Uses exactly the three fields equals compares, so equal levels give equal hashes.
        return Integer.hashCode(this.headSilentMs) + HashUtils.combineHash(this.silentPercent, Integer.hashCode(this.peak) * 31, 31);
    }

    @Override
    public final String toString() {
        // The helper receives the first two labels and values; headSilentMs and the closing
        // parenthesis are appended after.
        StringBuilder builder = ToStringHelper.builderOf("PcmLevel(peak=", this.peak, ", silentPercent=", ", headSilentMs=", this.silentPercent);
        return HashUtils.appendIntAndClose(this.headSilentMs, ")", builder);
    }
}
