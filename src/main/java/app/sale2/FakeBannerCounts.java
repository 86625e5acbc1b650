/*
 * Immutable group of four int counts named top1, top2, top4 and top5. It has a masked copy helper
 * and value-based equals, hashCode and toString.
 */
package app.sale2;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class FakeBannerCounts {
    /**
     * Instance with every count set to zero.
     */
    public static final FakeBannerCounts EMPTY = new FakeBannerCounts(0, 0, 0, 0);
    public final int top1;
    public final int top2;
    public final int top4;
    public final int top5;

    public FakeBannerCounts(int top1, int top2, int top4, int top5) {
        this.top1 = top1;
        this.top2 = top2;
        this.top4 = top4;
        this.top5 = top5;
    }

    // Bits of the mask select which values are taken from the source instead of the arguments.
    public static FakeBannerCounts copy(FakeBannerCounts source, int top1Value, int top2Value, int top4Value, int top5Value, int mask) {
        // Example: mask 5 sets bits 1 and 4, so top1 and top4 come from source while top2 and top5
        // come from the arguments. Mask 0 takes all four arguments, mask 15 copies source, and a
        // null source throws NullPointerException whenever any of bits 1, 2, 4 or 8 is set.
        if ((mask & 1) != 0) {
            top1Value = source.top1;
        }
        int top2 = ((mask & 2) != 0) ? source.top2 : top2Value;
        int top4 = ((mask & 4) != 0) ? source.top4 : top4Value;
        int top5 = ((mask & 8) != 0) ? source.top5 : top5Value;
        return new FakeBannerCounts(top1Value, top2, top4, top5);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FakeBannerCounts) {
                FakeBannerCounts banner = (FakeBannerCounts) other;
                // Compares the four counts in declaration order and stops at the first mismatch.
                if (this.top1 != banner.top1) {
                    return false;
                }
                if (this.top2 != banner.top2) {
                    return false;
                }
                if (this.top4 != banner.top4) {
                    return false;
                }
                if (this.top5 != banner.top5) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines all four counts, the same fields equals checks, so equal instances hash
        // equally.
        return Integer.hashCode(this.top5) + HashUtils.hashIntCombine(this.top4, HashUtils.hashIntCombine(this.top2, Integer.hashCode(this.top1) * 31, 31), 31);
    }

    public String toString() {
        // ToStringHelper builds the prefix up to top2, and appendPair adds top4, top5 and the
        // closing parenthesis.
        StringBuilder sb = ToStringHelper.builderOf("FakeBannerCounts(top1=", this.top1, ", top2=", ", top4=", this.top2);
        ToStringHelper.appendPair(this.top4, this.top5, ", top5=", ")", sb);
        return sb.toString();
    }
}
