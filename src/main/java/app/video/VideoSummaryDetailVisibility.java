/*
 * Holds five boolean flags as an immutable value. Equality, hashing and toString each use all five
 * flags, in declaration order.
 */
package app.video;

public final class VideoSummaryDetailVisibility {
    public final boolean metricsVisible;
    public final boolean dividerVisible;
    public final boolean lockedVisible;
    public final boolean trackGate;
    public final boolean pronButtonVisible;

    public VideoSummaryDetailVisibility(boolean metricsVisible, boolean dividerVisible, boolean lockedVisible, boolean trackGate, boolean pronButtonVisible) {
        this.metricsVisible = metricsVisible;
        this.dividerVisible = dividerVisible;
        this.lockedVisible = lockedVisible;
        this.trackGate = trackGate;
        this.pronButtonVisible = pronButtonVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoSummaryDetailVisibility)) {
            return false;
        }
        VideoSummaryDetailVisibility that = (VideoSummaryDetailVisibility) other;
        // Flags are checked in declaration order, and the first mismatch returns false; the last
        // flag's comparison decides the result when all earlier flags match.
        if (this.metricsVisible != that.metricsVisible) {
            return false;
        }
        if (this.dividerVisible != that.dividerVisible) {
            return false;
        }
        if (this.lockedVisible != that.lockedVisible) {
            return false;
        }
        if (this.trackGate != that.trackGate) {
            return false;
        }
        return this.pronButtonVisible == that.pronButtonVisible;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, with every flag
        // false, the first two steps yield 1237 and then 31*1237+1237 = 39584, and each further
        // flag multiplies by 31 and adds 1237 again.
        int result = Boolean.hashCode(metricsVisible);
        result = 31 * result + Boolean.hashCode(dividerVisible);
        result = 31 * result + Boolean.hashCode(lockedVisible);
        result = 31 * result + Boolean.hashCode(trackGate);
        result = 31 * result + Boolean.hashCode(pronButtonVisible);
        return result;
    }

    @Override
    public String toString() {
        // Field names and values appear in declaration order; for example, all false prints
        // metricsVisible=false, dividerVisible=false, and so on, inside
        // VideoSummaryDetailVisibility(...).
        return "VideoSummaryDetailVisibility("
                + "metricsVisible=" + metricsVisible
                + ", dividerVisible=" + dividerVisible
                + ", lockedVisible=" + lockedVisible
                + ", trackGate=" + trackGate
                + ", pronButtonVisible=" + pronButtonVisible
                + ")";
    }
}
