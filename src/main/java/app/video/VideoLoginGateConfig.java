/*
 * Holds an AdType point and an integer free video count as an immutable value. Equality, hashing
 * and toString all use both fields, in declaration order.
 */
package app.video;

/**
 * Configuration of the video login gate: its [point] and the [freeVideoCount].
 */
public final class VideoLoginGateConfig {
    public final AdType point;
    public final int freeVideoCount;

    public VideoLoginGateConfig(AdType point, int freeVideoCount) {
        this.point = point;
        this.freeVideoCount = freeVideoCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoLoginGateConfig)) {
            return false;
        }
        VideoLoginGateConfig that = (VideoLoginGateConfig) other;
        // point is compared by identity (!=), not by equals.
        if (this.point != that.point) {
            return false;
        }
        return this.freeVideoCount == that.freeVideoCount;
    }

    @Override
    public int hashCode() {
        // point must be non-null, because its hashCode is called directly. For example,
        // freeVideoCount 3 gives 31 * point.hashCode() + 3.
        int result = point.hashCode();
        result = 31 * result + Integer.hashCode(freeVideoCount);
        return result;
    }

    @Override
    public String toString() {
        return "VideoLoginGateConfig(" + "point=" + point + ", freeVideoCount=" + freeVideoCount + ")";
    }
}
