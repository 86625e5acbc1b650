/*
 * Immutable pixel rectangle of left, top, right and bottom; TouchDelegateLayoutListener uses it
 * both for each view's bounds and for its grown touch area.
 */
package app.dialog;

import app.dispatch.HashUtils;

public final class TouchBox {

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public TouchBox(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Value equality over the four edges matters because the layout listener finds a box's sorted
     * position with indexOf, which calls this equals.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TouchBox)) {
            return false;
        } else {
            TouchBox box = (TouchBox) other;
            if (this.left != box.left) {
                return false;
            } else if (this.top != box.top) {
                return false;
            } else if (this.right != box.right) {
                return false;
            } else {
                return this.bottom == box.bottom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Left seeds the hash, top and right are combined in turn, and bottom is added last,
        // matching the fields equals compares.
        return Integer.hashCode(this.bottom) + HashUtils.combineHash(this.right,
                HashUtils.combineHash(this.top, Integer.hashCode(this.left)
                        * 31, 31),
                31);
    }

    @Override
    public final String toString() {
        return "Box(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
