/*
 * Value type pairing a frame string with a timeout flag. Two instances are equal when both fields
 * match, and hashCode combines the same two fields, so it stays consistent with equals.
 */
package app.blackfriday2;

public final class FloorPreset {
    public final String frame;
    public final boolean timeout;

    public FloorPreset(String str, boolean z) {
        this.frame = str;
        this.timeout = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloorPreset)) {
            return false;
        }
        FloorPreset floorPreset = (FloorPreset) obj;
        // frame must be non-null, because equals and hashCode call methods on it directly.
        return this.frame.equals(floorPreset.frame) && this.timeout == floorPreset.timeout;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.timeout) + (this.frame.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FloorPreset(frame=" + this.frame + ", timeout=" + this.timeout + ")";
    }
}
