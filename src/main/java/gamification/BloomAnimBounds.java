/*
 * Immutable value holding an integer left, top, width and height for the bloom animation. equals
 * and hashCode both use all four fields, so two instances with the same numbers behave as the same
 * map key.
 */
package gamification;

import app.ads3.ToStringHelper;

public final class BloomAnimBounds {
    public final int left, top, width, height;

    public BloomAnimBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BloomAnimBounds)) {
            return false;
        }
        BloomAnimBounds bloomAnimBounds = (BloomAnimBounds) other;
        if (this.left != bloomAnimBounds.left) {
            return false;
        }
        if (this.top != bloomAnimBounds.top) {
            return false;
        }
        if (this.width != bloomAnimBounds.width) {
            return false;
        }
        return this.height == bloomAnimBounds.height;
    }

    public int hashCode() {
        // Folds the fields as ((left*31+top)*31+width)*31+height. For left 1, top 2, width 3 and
        // height 4, the steps give 33, then 1026, then 31806, then 31810.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + ((Integer.hashCode(this.top) + (Integer.hashCode(this.left) * 31)) * 31)) * 31);
    }

    public String toString() {
        StringBuilder builder = ToStringHelper.builderOf("BloomAnimBounds(left=", this.left, ", top=", ", width=", this.top);
        return ToStringHelper.finishToString(this.width, this.height, ", height=", ")", builder);
    }
}
