/*
 * Immutable pair of top and bottom int insets with value equality and a text form.
 */
package app.dialog;

public final class SafeAreaInsets {

    public final int top;

    public final int bottom;

    public SafeAreaInsets(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SafeAreaInsets)) {
            return false;
        } else {
            SafeAreaInsets insets = (SafeAreaInsets) other;
            // Top is checked first; bottom decides the result only when the tops match.
            if (this.top != insets.top) {
                return false;
            } else {
                return this.bottom == insets.bottom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so top 24 and bottom 48 hash to 24 * 31 + 48
        // = 792.
        return Integer.hashCode(this.bottom) + Integer.hashCode(this.top) * 31;
    }

    @Override
    public final String toString() {
        return ("BelmeRiaSafeArea(top=" + this.top + ", bottom=" + this.bottom + ")");
    }
}
