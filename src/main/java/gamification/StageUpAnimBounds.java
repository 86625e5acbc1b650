/*
 * Immutable box of four ints compared field by field. equals stops at the first of left, top,
 * width and height that differs, and hashCode mixes the same four fields so equal boxes hash
 * alike.
 */
package gamification;

import app.ads3.ToStringHelper;

/** Position and size of the stage-up animation. */
public final class StageUpAnimBounds {
    public final int left, top, width, height;

    public StageUpAnimBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StageUpAnimBounds)) {
            return false;
        }
        StageUpAnimBounds stageUpAnimBounds = (StageUpAnimBounds) other;
        if (this.left != stageUpAnimBounds.left) {
            return false;
        }
        if (this.top != stageUpAnimBounds.top) {
            return false;
        }
        if (this.width != stageUpAnimBounds.width) {
            return false;
        }
        return this.height == stageUpAnimBounds.height;
    }

    public int hashCode() {
        // Uses the same base-31 fold in equals' field order. For left 0, top 0, width 100 and
        // height 50, the steps give 0, then 100, then 100*31+50 = 3150. Int arithmetic wraps
        // silently for large values.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + ((Integer.hashCode(this.top) + (Integer.hashCode(this.left) * 31)) * 31)) * 31);
    }

    public String toString() {
        StringBuilder builder = ToStringHelper.builderOf("StageUpAnimBounds(left=", this.left, ", top=", ", width=", this.top);
        return ToStringHelper.finishToString(this.width, this.height, ", height=", ")", builder);
    }
}
